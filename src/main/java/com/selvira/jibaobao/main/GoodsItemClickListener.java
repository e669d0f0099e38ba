/*
 * Opens the detail screen for the tapped search result.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsSearchActivity activity;

    GoodsItemClickListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        Intent intent = new Intent(activity.getApplicationContext(), GoodsDetailActivity.class);
        // The clicked position indexes goodsList directly, so the list must stay in the same order
        // as the rows the adapter shows.
        intent.putExtra("goodsId", activity.goodsList.get(arg2).goods_id);
        activity.startActivity(intent);
    }
}
