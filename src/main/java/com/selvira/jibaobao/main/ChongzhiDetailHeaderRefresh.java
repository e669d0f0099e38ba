/*
 * Pull-down handler for the Chongzhi detail list: it resets page to 1 and loads in mode 0, which
 * makes the load task clear the records before adding the first page.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class ChongzhiDetailHeaderRefresh implements PullToRefreshView.OnHeaderRefreshListener {
	final Mine_Account_ChongzhiDetail detail;
		

	ChongzhiDetailHeaderRefresh(Mine_Account_ChongzhiDetail detail) {
		this.detail = detail;
	}


	@Override
	public void onRefresh(PullToRefreshView view) {
		detail.page = 1;
		detail.loadRecords(0);
	}



}
