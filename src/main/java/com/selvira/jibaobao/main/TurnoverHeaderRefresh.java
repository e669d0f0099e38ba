/*
 * Pull-down handler for the turnover list: pageIndex returns to 1 and mode 0 makes the load task
 * clear dataList first.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class TurnoverHeaderRefresh implements PullToRefreshView.OnHeaderRefreshListener {
	final Mine_Turnover_activity activity;


	TurnoverHeaderRefresh(Mine_Turnover_activity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.pageIndex = 1;
		activity.loadPage(0);
	}

    

}
