/*
 * Pull-up handler for the Chongzhi detail list. loadedCount holds the server's totalCount. When it
 * equals the number of records held, the handler reports there is no more data and closes the
 * footer. Otherwise it advances page and loads in append mode.
 */
package com.selvira.jibaobao.main;

import android.widget.Toast;

import com.selvira.jibaobao.view.PullToRefreshView;

class ChongzhiDetailFooterRefresh implements PullToRefreshView.OnLoadMoreListener {
	final Mine_Account_ChongzhiDetail detail;
		

	ChongzhiDetailFooterRefresh(Mine_Account_ChongzhiDetail detail) {
		this.detail = detail;
	}



	@Override
	public void onLoadMore(PullToRefreshView view) {
		if(detail.loadedCount == detail.records.size()){
			Toast.makeText(detail, "没有更多数据了", Toast.LENGTH_SHORT).show();
			detail.refreshView.onFooterRefreshComplete();
		}else{
			// The page is raised before the request; ChongzhiDetailLoadTask lowers it again if the
			// append fails, so the next pull-up asks for the same page.
			detail.page = detail.page + 1;
			detail.loadRecords(1);
		}
	}


}
