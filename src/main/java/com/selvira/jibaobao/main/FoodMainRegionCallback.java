/*
 * Handles a pick in the second filter tab. It sets the tab text and closes the popup. If
 * categoryMap has an entry for the label, it copies the "regionId" and "distence" values into
 * areaName and sortName, then restarts the search from page 1 with loading shown and the no-result
 * layout hidden.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import java.util.Map;

import com.selvira.jibaobao.custom.RegionListView;

/** 区域选择回调 */
class FoodMainRegionCallback implements RegionListView.OnRegionSelectListener {
	final food_main activity;
	
	FoodMainRegionCallback(food_main activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String str) {
		this.activity.tabView.setTabText(str, 1);
		this.activity.tabView.closePopup();
		Map<String, String> m = this.activity.categoryMap.get(str);
		
		// A label with no entry leaves the filters and the result list unchanged.
		if (m != null) {
			if (m.containsKey("regionId")) {
				activity.areaName = (String) m.get("regionId");
			}
			
			if (m.containsKey("distence")) {
				activity.sortName = (String) m.get("distence");
			}
			
			activity.resetAndSearch();
			activity.currentPage = 1;
			activity.loadingView.startLoading();
			activity.noResultLayout.setVisibility(View.GONE);
		}
	}
}
