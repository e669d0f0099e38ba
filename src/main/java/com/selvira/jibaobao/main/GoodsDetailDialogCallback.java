/*
 * Pull-to-refresh listener for GoodsDetailActivity. A pull reloads the goods detail, related goods
 * and comments, and starts location again, in that call order.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshHeader;

class GoodsDetailDialogCallback implements PullToRefreshHeader.OnHeaderRefreshListener {
	
	final GoodsDetailActivity activity;
	
	GoodsDetailDialogCallback(GoodsDetailActivity goodsDetailActivity) {
		this.activity = goodsDetailActivity;
	}

	@Override
	public void onRefresh(PullToRefreshHeader view) {
		activity.loadGoodsDetail();
		activity.loadRelatedGoods();
		activity.startLocation();
		activity.loadComments();
	}
}
