/*
 * Applies a category picked in the first tab of Fragment_near's filter bar and then reloads the
 * store list.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.custom.RegionListView;

import java.util.Map;

class NearCategoryCallback implements RegionListView.OnRegionSelectListener {
    final Fragment_near fragment;

    NearCategoryCallback(Fragment_near near) {
        this.fragment = near;
    }

    @Override
    public void onSelect(String name) {
        this.fragment.expandTabView.setTabText(name, 0);
        this.fragment.expandTabView.closePopup();
        // A name that is missing from categoryItems only relabels the tab; no reload follows.
        Map<String, String> item = (Map) this.fragment.categoryItems.get(name);
        if (item != null) {
            // If a key is absent from the entry, the previous category or cateId is kept and goes
            // into the next request.
            if (item.containsKey("key")) {
                this.fragment.category = (String) item.get("key");
            }
            if (item.containsKey("cateId")) {
                this.fragment.cateId = (String) item.get("cateId");
            }
            this.fragment.reloadStores();
        }
    }
}
