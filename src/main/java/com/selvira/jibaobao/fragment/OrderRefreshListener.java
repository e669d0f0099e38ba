/*
 * Pull-down refresh of the order list. It restarts paging at page 1 and fetches with refresh set,
 * so OrderLoadTask replaces the list instead of appending.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class OrderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final Fragment_Order_Base orderFragment;

    OrderRefreshListener(Fragment_Order_Base fragment_Order_Base) {
        this.orderFragment = fragment_Order_Base;
    }

    @Override
    public void onRefresh(final PullToRefreshView view) {
        orderFragment.pageIndex = 1;
        orderFragment.fetchOrders(true);
    }
}
