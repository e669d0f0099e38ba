/*
 * A header pull restarts the store list. currentPage goes back to 1, and passing false makes
 * StoresListTask replace the list rather than append to it.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class RefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	
	final food_main activity;
	
	RefreshListener(food_main activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.currentPage = 1;
		activity.searchStores(activity.initialContent, false);
	}
}
