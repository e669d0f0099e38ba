/*
 * Handles pull-up on the friends list. When the loaded count equals the server total, it shows a
 * no-more-data toast and ends the footer animation. Otherwise it advances pageIndex and loads the
 * next page in append mode (1).
 */
package com.selvira.jibaobao.main;

import android.widget.Toast;

import com.selvira.jibaobao.view.PullToRefreshView;

class MyFriendsLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	final ActivityMyFriends activity;
	
	MyFriendsLoadMoreListener(ActivityMyFriends activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// totalCount comes from the last reply handled by MyFriendsLoadTask.
		if (activity.totalCount == activity.friends.size()) {
			Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
			activity.refreshView.onFooterRefreshComplete();
		} else {
			activity.pageIndex++;
			activity.loadFriends(1);
		}
	}
}
