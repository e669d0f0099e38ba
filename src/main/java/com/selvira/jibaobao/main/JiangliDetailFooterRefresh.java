/*
 * Pull-up handler for the Jiangli detail list. When itemCount, the server's totalCount, equals the
 * rows in dataList, it shows a no-more-data toast and ends the footer. Otherwise it moves to the
 * next pageIndex and loads in append mode.
 */
package com.selvira.jibaobao.main;

import android.widget.Toast;

import com.selvira.jibaobao.view.PullToRefreshView;

class JiangliDetailFooterRefresh implements PullToRefreshView.OnLoadMoreListener {
	final Mine_Account_JiangliDetail detail;
		

	JiangliDetailFooterRefresh(Mine_Account_JiangliDetail detail) {
		this.detail = detail;
	}



	@Override
	public void onLoadMore(PullToRefreshView view) {
		if(detail.itemCount == detail.dataList.size()){
			Toast.makeText(detail, "没有更多数据了", Toast.LENGTH_SHORT).show();
			detail.refreshView.onFooterRefreshComplete();
		}else{
			// The increment comes before the load; JiangliDetailLoadTask reverses it if the append
			// fails.
			detail.pageIndex = detail.pageIndex +1;
			detail.loadPage(1);
		}
	}


}
