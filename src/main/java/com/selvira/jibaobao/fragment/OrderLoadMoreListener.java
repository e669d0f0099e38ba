/*
 * Load-more handler for the order list. It moves to the next page and fetches without clearing, so
 * new orders are appended.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class OrderLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Order_Base orderFragment;

    OrderLoadMoreListener(Fragment_Order_Base fragment_Order_Base) {
        this.orderFragment = fragment_Order_Base;
    }

    @Override
    public void onLoadMore(final PullToRefreshView view) {
        // If that page comes back empty, OrderLoadTask steps pageIndex back; for example, 3
        // returns to 2.
        orderFragment.pageIndex += 1;
        orderFragment.fetchOrders(false);
    }
}
