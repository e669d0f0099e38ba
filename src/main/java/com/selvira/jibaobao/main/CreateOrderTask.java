/*
 * Background task that submits a goods order to MyOrders.createOrder for WriteGoodsOrderActivity.
 * On success it records the created order's identifiers on the activity and opens
 * ActivityCheckPayPsd for a result. requestCreateOrder first has the activity collect its spec
 * counts, then serialises selectedSpecs with the shared Gson instance into the list parameter.
 * handleCreateOrderResult reads data.order as a list of OrderCreated through OrderListTypeToken;
 * on failure it only shows the server's message.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CreateOrderTask extends JBBAsyncTask
{
    private final String userId;
    final WriteGoodsOrderActivity activity;
    CreateOrderTask(WriteGoodsOrderActivity activity, Context context, String userId)
    {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestCreateOrder((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleCreateOrderResult((String) object);
    }

    protected String requestCreateOrder(Void... params)
    {
        // Runs before the map is built so that selectedSpecs holds the current quantities when it
        // is serialised below.
        activity.collectSpecCounts();


        Map<String, String> rmap = new HashMap<>();
        rmap.put("goodsId", activity.goodsId);
        rmap.put("addressId", activity.addressId);
        rmap.put("userId", userId);
        rmap.put("cellphone", activity.mobile);
        // The whole spec selection travels as one JSON string in a single form value.
        rmap.put("list", JBBApplication.getGson().toJson(activity.selectedSpecs));

        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyOrders.createOrder", rmap,false, activity));
        return result;
    }

    protected void handleCreateOrderResult(String result)
    {
        super.onPostExecute(result);
        boolean checkResult = com.selvira.jibaobao.util.JsonUtil.checkResult(result);
        if(checkResult){

            String orderInfo = JsonUtil.getValue(result, "data");
            String orderJson = JsonUtil.getValue(orderInfo, "order");
            // The TypeToken subclass keeps the generic List<OrderCreated> type at runtime, so Gson
            // builds OrderCreated elements instead of plain maps.
            Type orderType = new OrderListTypeToken().getType();
            activity.orders = JBBApplication.getGson().fromJson(orderJson, orderType);
            // Only the first order's id is kept here; an empty order array makes get(0) throw.
            activity.orderId = activity.orders.get(0).getOrderId();
            activity.orderSn = JsonUtil.getValue(orderInfo, "orderSns");
            activity.authUserId = JsonUtil.getValue(orderInfo, "authUserId");
            activity.authAppId = JsonUtil.getValue(orderInfo, "authAppId");
            Intent intent = new Intent(activity, ActivityCheckPayPsd.class);

            // Request code 1 tags this launch; ValidatePasswordTask answers it with result code
            // 200 and the payPsd extra.
            activity.startActivityForResult(intent, 1);

        }else{

            String msg = JsonUtil.getValue(result, "msg");
            CustomToast.showToast(activity, msg, 1000);
        }

    }

}
