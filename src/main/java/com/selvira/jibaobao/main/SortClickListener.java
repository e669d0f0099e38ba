/*
 * On click, sets filterValue to paramMap's entry for the fixed label key and reloads the goods;
 * while paramMap is null, the current filter is kept.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class SortClickListener implements View.OnClickListener {

    final GoodsSearchActivity activity;

    SortClickListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.paramMap != null) {
            activity.filterValue = activity.paramMap.get("综合排序");
        }
        activity.reloadGoods();
    }
}
