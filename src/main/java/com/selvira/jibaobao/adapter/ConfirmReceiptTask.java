/*
 * Confirms receipt of an order in the background and updates the order list. doInBackground passes
 * three string params to OrderApi.postOrderAction in order. handleResult toasts the server
 * message, or a default when it is empty or the result is null. On code 200 it also sets the order
 * at the captured position to status 40 and refreshes the adapter.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.api.impl.OrderApi;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.StringUtils;

class ConfirmReceiptTask extends JBBAsyncTask {

    final OrderListAdapter adapter;

    private final int position;

    ConfirmReceiptTask(final OrderListAdapter adapter, final Context context, final int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // Params must be a String[] of user id, order id and pay password, in that order.
        return requestConfirm((String[]) params);
    }

    @Override
    protected void onPostExecute(final Object o) {
        handleResult((Result) o);
    }

    protected Result requestConfirm(final String... params) {
        return new OrderApi(adapter.context).postOrderAction(
                params[0], params[1],
                params[2]);
    }

    protected void handleResult(final Result result) {
        // Unlike CancelOrderTask, nothing here touches PromptManager.
        super.onPostExecute(result);
        String msg;
        if (result != null) {
            if (result.result_code == 200) {
                msg = !StringUtils.isEmpty(result.msg) ? result.msg : "确认收货成功";
                // Status 40 is the completed state. getView then shows the completed text with the
                // review icon, and the lottery icon may appear.
                adapter.orders.get(position).setStatus(String.valueOf(40));
                adapter.notifyDataSetChanged();
            } else {
                msg = StringUtils.isEmpty(result.msg) ? "无法确认收货" : result.msg;
            }
        } else {
            msg = "无法确认收货";
        }
        Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT).show();
    }

}
