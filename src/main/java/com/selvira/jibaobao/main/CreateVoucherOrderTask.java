/*
 * Background task that places a voucher order with MyOrders.createOrder for
 * WriteVoucherOrderActivity. It sends the goods id, the user id, an optional phone number and a
 * one-entry list that maps the selected spec key to the quantity. On success it stores every
 * returned order id, the orderSns value and the two auth ids on the activity, then opens
 * ActivityCheckPayPsd with request code 1; otherwise it shows the server's message. orderNo must
 * already be set, which VoucherGoodsSpecsTask does. userPhone may come from VoucherUserInfoTask or
 * CreateOrderBeforeLoginTask.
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
import com.selvira.jibaobao.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CreateVoucherOrderTask extends JBBAsyncTask
{

    final WriteVoucherOrderActivity activity;
    private final String userId;
    CreateVoucherOrderTask(WriteVoucherOrderActivity activity, Context context, String userId)
    {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestCreateVoucherOrder((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleCreateVoucherOrderResult((String) object);
    }

    protected String requestCreateVoucherOrder(Void... params)
    {
        Map<String, String> rmap = new HashMap<>();
        rmap.put("goodsId", activity.goodsId);
        rmap.put("userId", userId);
        // cellphone is added only when StringUtils.isNotEmpty accepts userPhone; otherwise the key
        // is left out of the request.
        if (StringUtils.isNotEmpty(activity.userPhone))
        {
            rmap.put("cellphone", activity.userPhone);
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> zhmap = new HashMap<String, String>();
        // The key is the spec key and the value is the quantity as text; for example, orderNo "a1"
        // with quantity 2 serialises as [{"a1":"2"}].
        zhmap.put(activity.orderNo, String.valueOf(activity.quantity));
        list.add(zhmap);

        rmap.put("list", JBBApplication.getGson().toJson(list));

        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyOrders.createOrder", rmap, false, activity));
        return result;
    }

    protected void handleCreateVoucherOrderResult(String result)
    {
        super.onPostExecute(result);
        boolean checkResult = JsonUtil.checkResult(result);

        if (checkResult)
        {
            String orderInfo = JsonUtil.getValue(result, "data");
            String orderJson = JsonUtil.getValue(orderInfo, "order");
            Type orderType = new VoucherOrderListTypeToken().getType();
            activity.orderCreatedList = JBBApplication.getGson().fromJson(orderJson, orderType);
            // orderId keeps the first order for single-order use, while orderIds below collects
            // all of them; an empty list makes get(0) throw.
            activity.orderId = activity.orderCreatedList.get(0).getOrderId();
            int size = activity.orderCreatedList.size();
            // The array is sized to the returned list, so three created orders give an orderIds
            // array of length 3, filled in list order.
            activity.orderIds = new String[size];
            for (int i = 0; i < size; i++)
            {
                activity.orderIds[i] = activity.orderCreatedList.get(i).getOrderId();
            }

            activity.orderSns = JsonUtil.getValue(orderInfo, "orderSns");
            activity.authUserId = JsonUtil.getValue(orderInfo, "authUserId");
            activity.authAppId = JsonUtil.getValue(orderInfo, "authAppId");
            Intent intent = new Intent(activity, ActivityCheckPayPsd.class);

            activity.startActivityForResult(intent, 1);

        }
        else
        {

            String msg = JsonUtil.getValue(result, "msg");
            CustomToast.showToast(activity, msg, 1000);
        }

    }

}
