/*
 * Applies an ordering choice from the third tab of Fragment_near's filter bar and reloads the
 * stores.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.custom.DistanceView;

class NearOrderCallback implements DistanceView.OnDistanceSelectListener {
    final Fragment_near fragment;

    NearOrderCallback(Fragment_near near) {
        this.fragment = near;
    }

    @Override
    public void onSelect(String name) {
        this.fragment.expandTabView.setTabText(name, 2);
        this.fragment.expandTabView.closePopup();
        if (this.fragment.queryParams != null) {
            // NearStoresTask sends distance as orderBy. A name absent from queryParams sets
            // distance to null, which leaves orderBy out of the request.
            this.fragment.distance = (String) this.fragment.queryParams.get(name);
        }
        this.fragment.reloadStores();
    }
}
