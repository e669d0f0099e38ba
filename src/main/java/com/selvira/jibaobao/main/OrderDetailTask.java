/*
 * Fetches the buyer's view of one order with the MyOrders.detail call, using the global user id
 * and the activity's order id. It stores the parsed entity on the activity and fills the screen
 * only when parsing produced an entity.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class OrderDetailTask extends JBBAsyncTask {
    final BuyGoodsSuccessActivity activity;

    OrderDetailTask(BuyGoodsSuccessActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The parameters are cast to View[] but are not used by the request.
        return requestOrderDetail((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderDetail((String) result);
    }

    protected String requestOrderDetail(View... params) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userId", AppConfig.userId);
        reqParams.put("orderId", activity.orderId);
        reqParams.put("type", "buyer");
        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "MyOrders.detail", reqParams, false,
                activity));
    }

    protected void handleOrderDetail(String result) {
        super.onPostExecute(result);
        // The field is assigned even when parsing yields null, which clears any earlier details
        // while the views keep their old contents.
        activity.orderDetails = JsonUtil.getOrderDSEntity(result);
        if (activity.orderDetails != null) {
            activity.fillOrderDetails();
        }
    }
}
