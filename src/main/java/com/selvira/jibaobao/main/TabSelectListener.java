package com.selvira.jibaobao.main;

import com.selvira.jibaobao.custom.FilterListView;
import com.selvira.jibaobao.view.ExpandTabView;

class TabSelectListener implements FilterListView.OnDistanceSelectListener {

    private final ExpandTabView tabView;
    final GoodsSearchActivity activity;

    TabSelectListener(GoodsSearchActivity activity, ExpandTabView tabView) {
        this.activity = activity;
        this.tabView = tabView;
    }

    @Override
    public void onSelect(String result) {
        tabView.setTitle(result, 0);
        tabView.close();
        if (activity.paramMap != null) {
            activity.filterValue = activity.paramMap.get(result);
        }
        activity.reloadGoods();
    }
}
