/*
 * Pull-down handler for the Jiangli detail list: it sets pageIndex back to 1 and loads in mode 0,
 * so dataList is cleared before the first page is added.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class JiangliDetailHeaderRefresh implements PullToRefreshView.OnHeaderRefreshListener {
	final Mine_Account_JiangliDetail detail;
		

	JiangliDetailHeaderRefresh(Mine_Account_JiangliDetail detail) {
		this.detail = detail;
	}


	@Override
	public void onRefresh(PullToRefreshView view) {
		detail.pageIndex = 1;
		detail.loadPage(0);
	}

    

}
