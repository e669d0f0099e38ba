/*
 * Pull-down handler for the recommended-goods list that resets page to 1 and calls
 * loadData(false), the counterpart of the pull-up handler's loadData(true).
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class HeaderRefreshListener3 implements PullToRefreshView.OnHeaderRefreshListener{
	final StoresTuiJianListActivity activity;

	HeaderRefreshListener3(StoresTuiJianListActivity storesTuiJianListActivity) {
		this.activity = storesTuiJianListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.page = 1;
		activity.loadData(false);
	}
	
}
