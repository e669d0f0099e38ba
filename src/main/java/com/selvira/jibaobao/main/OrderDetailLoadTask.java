/*
 * Loads a buyer's order details. The request posts the token, orderId and type buyer to
 * MyOrders.detail, and JsonUtil.getOrderDSEntity parses the reply into activity.orderDetails.
 * showOrderDetails renders the result only when parsing gives an object, and the progress dialog
 * is closed in every case.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * OrderDetailLoadTask.java
 * 加载订单详情
 */
class OrderDetailLoadTask  extends JBBAsyncTask{

    final Order_details_shopping activity;

    OrderDetailLoadTask(Order_details_shopping activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDetail((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDetailResponse((String)result);
    }

    protected String requestDetail(View... params){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.token);
        map.put("orderId", activity.orderId);
        map.put("type", "buyer");
        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyOrders.detail", map, false, activity));
    }

    protected void handleDetailResponse(String response){
        super.onPostExecute(response);
        // The field is overwritten even when parsing yields null, so a failed load clears any
        // earlier details.
        activity.orderDetails = JsonUtil.getOrderDSEntity(response);
        if (activity.orderDetails != null) {
            activity.showOrderDetails();
        }
        // This runs after both branches, so a failed load still dismisses the dialog.
        PromptManager.closeProgressDialog();
    }
}
