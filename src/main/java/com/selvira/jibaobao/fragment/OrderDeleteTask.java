/*
 * Runs the order delete request off the main thread, then refreshes the order list. The two string
 * parameters go to OrderApi.validatePassword, whose boolean picks the toast. On success the
 * selection is cleared and paging restarts at 1; in both cases fetchOrders(true) reloads.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.api.impl.OrderApi;
import com.selvira.jibaobao.util.JBBAsyncTask;

class OrderDeleteTask extends JBBAsyncTask<String, Void, Boolean> {
    final Fragment_Order_Base orderFragment;

    OrderDeleteTask(Fragment_Order_Base fragment_Order_Base, Context context) {
        super(context);
        this.orderFragment = fragment_Order_Base;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteOrders(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleDeleteResult(result);
    }

    /**
     * Needs at least two params; otherwise params[1] throws ArrayIndexOutOfBoundsException.
     */
    protected Boolean deleteOrders(String... params) {
        return new OrderApi(orderFragment.getActivity()).validatePassword(params[0], params[1]);
    }

    protected void handleDeleteResult(Boolean result) {
        super.onPostExecute(result);
        // The Boolean is unboxed here, so a null result would throw NullPointerException.
        if (result) {
            orderFragment.selectedFilters.clear();
            Toast.makeText(orderFragment.context, "删除成功", Toast.LENGTH_SHORT).show();
            orderFragment.pageIndex = 1;
        } else {
            Toast.makeText(orderFragment.context, "删除失败", Toast.LENGTH_SHORT).show();
        }
        orderFragment.fetchOrders(true);
    }
}
