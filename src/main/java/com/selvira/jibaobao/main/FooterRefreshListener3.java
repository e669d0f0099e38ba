/*
 * Pull-up handler for the recommended-goods list that advances page by one before calling
 * loadData(true), so the load that follows sees the next page number.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class FooterRefreshListener3 implements PullToRefreshView.OnLoadMoreListener{
	final StoresTuiJianListActivity activity;

	FooterRefreshListener3(StoresTuiJianListActivity storesTuiJianListActivity) {
		this.activity = storesTuiJianListActivity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		activity.page += 1;
		activity.loadData(true);// 加载更多数据
	}
	
}
