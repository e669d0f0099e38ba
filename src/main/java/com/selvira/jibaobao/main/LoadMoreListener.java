/*
 * A footer pull asks for more stores and passes true so results are appended. currentPage stays
 * where StoresListTask last advanced it.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class LoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	
	final food_main activity;
	LoadMoreListener(food_main activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(PullToRefreshView view) {
		activity.searchStores(activity.initialContent, true);
	}
}
