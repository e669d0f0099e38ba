/*
 * Sends an order cancellation in the background and reports the outcome on the order list.
 * doInBackground passes the user id and order id to OrderApi.confirmOrder. onPostExecute casts the
 * returned object to Result and passes it to handleResult. handleResult shows a toast, sets the
 * row to status 0 and refreshes the adapter on code 200, and then closes the progress dialog that
 * OrderListAdapter.cancelOrder opened.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.api.impl.OrderApi;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.StringUtils;

class CancelOrderTask extends JBBAsyncTask {
    final OrderListAdapter adapter;
    private final int position;

    CancelOrderTask(final OrderListAdapter adapter, final Context context, final int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // Params must be a String[] of user id and order id, as built by
        // OrderListAdapter.cancelOrder.
        return requestCancel((String[]) params);
    }

    @Override
    protected void onPostExecute(final Object o) {
        handleResult((Result) o);
    }

    protected Result requestCancel(final String... params) {
        return new OrderApi(adapter.context).confirmOrder(params[0], params[1]);
    }

    protected void handleResult(final Result result) {
        // The base post-execute step runs first. The progress dialog is closed last, on every
        // path, including a null result.
        super.onPostExecute(result);
        String msg;
        if (result == null) {
            msg = "无法取消订单";
        } else {
            if (result.result_code == 200) {
                msg = StringUtils.isEmpty(result.msg) ? "取消订单成功" : result.msg;
                // Sets status "0" on the order at the index captured when the row was clicked.
                // notifyDataSetChanged then makes getView redraw that row with the cancelled text
                // and no icons.
                adapter.orders.get(position).setStatus(String.valueOf(0));
                adapter.notifyDataSetChanged();
            } else {
                msg = StringUtils.isEmpty(result.msg) ? "无法取消订单" : result.msg;
            }
        }
        Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT).show();
        PromptManager.closeProgressDialog();
    }
}
