/*
 * Fetches one page of orders for the fragment's user off the main thread and merges it into the
 * fragment's list. With refreshData set the list is replaced, otherwise the page is appended.
 * Afterwards the adapter is updated, both pull-to-refresh indicators are stopped and the progress
 * dialog is closed.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;

import com.selvira.jibaobao.api.impl.OrderApi;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;

import java.util.List;

class OrderLoadTask extends JBBAsyncTask<String, Void, List<Order>> {
    final Fragment_Order_Base orderFragment;

    private final boolean refreshData;

    OrderLoadTask(Fragment_Order_Base fragment_Order_Base, Context context, boolean refreshData) {
        super(context);
        this.orderFragment = fragment_Order_Base;
        this.refreshData = refreshData;
    }

    @Override
    protected List<Order> doInBackground(String... params) {
        return queryOrders(params);
    }

    @Override
    protected void onPostExecute(List<Order> orders) {
        handleOrders(orders);
    }

    protected List<Order> queryOrders(String... params) {
        // params[0] is the third argument to getOrders. pageIndex is read when the task runs,
        // after the listener has already adjusted it.
        return new OrderApi(orderFragment.context).getOrders(orderFragment.userId,
                String.valueOf(orderFragment.pageIndex), params[0]);
    }

    protected void handleOrders(List<Order> orders) {
        super.onPostExecute(orders);
        // Only a non-empty page touches the list, so an empty or failed refresh keeps the old
        // orders on screen.
        if (orders != null && orders.size() > 0) {
            if (refreshData) {
                orderFragment.orders.clear();
            }
            orderFragment.orders.addAll(orders);
        } else {
            // Undoes the page step: an empty page 3 returns pageIndex to 2, and an empty refresh
            // at page 1 leaves it at 0.
            orderFragment.pageIndex -= 1;
        }
        orderFragment.adapter.setOrders(orderFragment.orders);
        orderFragment.adapter.notifyDataSetChanged();
        orderFragment.refreshView.onFooterRefreshComplete();
        orderFragment.refreshView.onHeaderRefreshComplete();
        PromptManager.closeProgressDialog();
    }
}
