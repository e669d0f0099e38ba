/*
 * Pull-up handler for the turnover list. When itemCount, the server total, equals the rows already
 * in dataList, it shows a no-more-data toast and closes the footer. Otherwise it requests the next
 * pageIndex in append mode.
 */
package com.selvira.jibaobao.main;

import android.widget.Toast;

import com.selvira.jibaobao.view.PullToRefreshView;

class TurnoverFooterRefresh implements PullToRefreshView.OnLoadMoreListener {
	final Mine_Turnover_activity activity;
		

	TurnoverFooterRefresh(Mine_Turnover_activity activity) {
		this.activity = activity;
	}



	@Override
	public void onLoadMore(PullToRefreshView view) {
		if(activity.itemCount == activity.dataList.size()){
			Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
			activity.refreshView.onFooterRefreshComplete();
		}else{
			// Raised before the request; TurnoverLoadTask lowers it again if the append fails.
			activity.pageIndex = activity.pageIndex + 1;
			activity.loadPage(1);
		}
	}


}
