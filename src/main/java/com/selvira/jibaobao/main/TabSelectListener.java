/*
 * Applies a choice from the distance filter popup. It shows the choice as the first tab's text,
 * closes the popup, maps the label through paramMap to a filter value, and reloads the goods.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.custom.DistanceView;
import com.selvira.jibaobao.view.ExpandTabView;

class TabSelectListener implements DistanceView.OnDistanceSelectListener {

    private final ExpandTabView tabView;
    final GoodsSearchActivity activity;

    TabSelectListener(GoodsSearchActivity activity, ExpandTabView tabView) {
        this.activity = activity;
        this.tabView = tabView;
    }

    @Override
    public void onSelect(String result) {
        tabView.setTabText(result, 0);
        tabView.closePopup();
        // Before SortFieldsTask has filled paramMap, the previous filterValue is kept.
        if (activity.paramMap != null) {
            activity.filterValue = activity.paramMap.get(result);
        }
        activity.reloadGoods();
    }
}
