/*
 * On pull-down refresh, restarts paging at page 1 and reloads in mode 0, so MyFriendsLoadTask
 * clears the list before adding.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class MyFriendsRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final ActivityMyFriends activity;

	MyFriendsRefreshListener(ActivityMyFriends activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.pageIndex = 1;
		activity.loadFriends(0);
	}
}
