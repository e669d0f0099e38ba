package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.custom.OrderListView;

class NearOrderCallback implements OrderListView.OnDistanceSelectListener {
    final Fragment_near fragment;

    NearOrderCallback(Fragment_near near) {
        this.fragment = near;
    }

    @Override
    public void onSelect(String name) {
        this.fragment.expandTabView.setTabText(name, 2);
        this.fragment.expandTabView.collapse();
        if (this.fragment.queryParams != null) {
            this.fragment.distance = (String) this.fragment.queryParams.get(name);
        }
        this.fragment.reloadStores();
    }
}
