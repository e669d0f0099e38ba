/*
 * Handles a pick in the third filter tab: it maps the label through sortMap into categoryName and
 * restarts the search from page 1.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import com.selvira.jibaobao.custom.DistanceView;

class FoodMainSortCallback implements DistanceView.OnDistanceSelectListener {
	final food_main activity;
	
	FoodMainSortCallback(food_main activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelect(String str) {
		this.activity.tabView.setTabText(str, 2);
		this.activity.tabView.closePopup();
		
		// Unlike the other two tab callbacks, this one restarts the search even when sortMap is
		// null. A label missing from the map sets categoryName to null.
		if (activity.sortMap != null) {
			activity.categoryName = activity.sortMap.get(str);
		}
		activity.resetAndSearch();
		activity.currentPage = 1;
		activity.loadingView.startLoading();
		activity.noResultLayout.setVisibility(View.GONE);
	}
}
