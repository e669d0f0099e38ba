/*
 * Handles a pick in the first filter tab of the food list. It sets the title and tab text and
 * closes the popup. If regionMap has an entry for the chosen label, it copies that entry's "key"
 * and "cateId" values into searchKey and cityName, then restarts the search from page 1.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import java.util.Map;

import com.selvira.jibaobao.custom.RegionListView;

/** 分类选择回调 */
class FoodMainCategoryCallback implements RegionListView.OnRegionSelectListener {
	final food_main activity;
	
	FoodMainCategoryCallback(food_main activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String str) {
		this.activity.titleView.setText(str);
		this.activity.tabView.setTabText(str, 0);
		this.activity.tabView.closePopup();
		Map<String, String> item = activity.regionMap.get(str);
		
		// A label with no map entry updates only the text; no search is started.
		if (item != null) {
			// A missing key keeps the activity's previous value for that filter.
			if (item.containsKey("key")) {
				activity.searchKey = (String) item.get("key");
			}
			
			if (item.containsKey("cateId")) {
				activity.cityName = (String) item.get("cateId");
			}
			activity.resetAndSearch();
			activity.currentPage = 1;
			activity.loadingView.startLoading();
			activity.noResultLayout.setVisibility(View.GONE);
		}
	}
}
