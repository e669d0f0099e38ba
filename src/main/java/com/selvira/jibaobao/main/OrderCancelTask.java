/*
 * Cancels an order as the buyer. The background step posts the activity's token as userId, its
 * orderId and type buyer to MyOrders.cancleOrder, then returns the raw reply, which only reaches
 * the base onPostExecute.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * OrderCancelTask.java
 * 取消订单
 */
class OrderCancelTask  extends JBBAsyncTask{

    final Order_details_shopping activity;

    OrderCancelTask(Order_details_shopping activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCancel((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCancelResponse((String)result);
    }
    /**
     * The View arguments are not read; every value comes from Order_details_shopping at run time,
     * so orderId must be set before execute.
     */
    protected String requestCancel(View... params){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.token);
        map.put("orderId", activity.orderId);
        map.put("type", "buyer");

        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyOrders.cancleOrder", map, false, activity));
    }

    /**
     * Nothing is parsed or shown here.
     */
    protected void handleCancelResponse(String response){
        super.onPostExecute(response);
    }
}
