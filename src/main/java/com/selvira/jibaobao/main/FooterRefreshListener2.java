/*
 * Pull-up handler for the shopping screen that advances pageNumber by one and then asks the
 * activity to reload its banner.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class FooterRefreshListener2 implements PullToRefreshView.OnLoadMoreListener{
	final ShoppingActivity activity;

	FooterRefreshListener2(ShoppingActivity shoppingActivity) {
		this.activity = shoppingActivity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		activity.pageNumber += 1;
		activity.loadShoppingBanner();
	}
}
