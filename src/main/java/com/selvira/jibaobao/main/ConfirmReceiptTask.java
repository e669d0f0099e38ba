/*
 * Confirms receipt of an order. In the background it DES-encodes the order id and payment password
 * with DESUtil, posts them with the activity's token to MyOrders.confirmReceive, and returns the
 * raw reply. The reply only reaches the base onPostExecute. All three values are read from
 * Order_details_shopping when the task runs.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * ConfirmReceiptTask.java
 * 确认收货
 */
class ConfirmReceiptTask  extends JBBAsyncTask{

    final Order_details_shopping activity;

    ConfirmReceiptTask(Order_details_shopping activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return confirmReceive((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleConfirmResponse((String)result);
    }

    protected String confirmReceive(View... params){
        String payPassword = activity.payPassword;
        String orderId = activity.orderId;

        try {
            orderId = DESUtil.encode(activity.orderId, "DES_KEY_PLACEHOLDER");
            payPassword = DESUtil.encode(payPassword, "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = null;
        Map<String, String> map = new HashMap<String, String>();
        // The server's userId field is filled from the activity's token.
        map.put("userId", activity.token);
        map.put("orderId", orderId);
        map.put("payPassword", payPassword);
        result = HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyOrders.confirmReceive", map, false, activity));
        return result;
    }

    /**
     * No parsing here; the base class receives the reply string as it is.
     */
    protected void handleConfirmResponse(String response) {
        super.onPostExecute(response);
    }

}
