/*
 * Applies a region choice from the second tab of Fragment_near's filter bar and reloads the
 * stores.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.custom.RegionListView;

import java.util.Map;

class NearRegionCallback implements RegionListView.OnRegionSelectListener {
    final Fragment_near fragment;

    NearRegionCallback(Fragment_near near) {
        this.fragment = near;
    }

    @Override
    public void onSelect(String name) {
        this.fragment.expandTabView.setTabText(name, 1);
        this.fragment.expandTabView.closePopup();
        // An unknown name only relabels the tab and does not reload.
        Map<String, String> item = (Map) this.fragment.regionItems.get(name);
        if (item != null) {
            if (item.containsKey("regionId")) {
                this.fragment.regionId = (String) item.get("regionId");
            }
            if (item.containsKey("distence")) {
                // The "distence" value is stored in keyword, and NearStoresTask sends keyword as
                // its distance parameter.
                this.fragment.keyword = (String) item.get("distence");
            }
            this.fragment.reloadStores();
        }
    }
}
