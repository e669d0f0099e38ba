/*
 * Pull-down handler for the shopping screen that restarts paging at 1 and empties goodsList before
 * reloading both goods and banner.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class HeaderRefreshListener2 implements PullToRefreshView.OnHeaderRefreshListener{
	final ShoppingActivity activity;

	HeaderRefreshListener2(ShoppingActivity shoppingActivity) {
		this.activity = shoppingActivity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.pageNumber = 1;
		// Clearing first makes the reload replace the rows instead of appending page 1 after the
		// old ones.
		activity.goodsList.clear();
		activity.loadShoppingData();
		activity.loadShoppingBanner();
	}
}
