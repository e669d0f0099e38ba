/*
 * Background task that reads Configs.property for WriteVoucherOrderActivity and sets discountRate
 * from shouyiPayBili on success. It then calls loadCoupon after both success and failure, so the
 * coupon load always follows this configuration request.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;

class VoucherPaymentConfigTask extends JBBAsyncTask
{
    final WriteVoucherOrderActivity activity;
    VoucherPaymentConfigTask(WriteVoucherOrderActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestVoucherPaymentConfig((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleVoucherPaymentConfigResult((String) object);
    }

    protected String requestVoucherPaymentConfig(Void... params)
    {
        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("Configs.property",new HashMap<String, String>(),false, activity));
        return result;
    }

    protected void handleVoucherPaymentConfigResult(String result)
    {
        super.onPostExecute(result);

        boolean checkResult = JsonUtil.checkResult(result);
        if(checkResult){
            String info = JsonUtil.getValue(result, "data");
            // A missing or non-numeric value makes parseDouble throw here, so loadCoupon below is
            // then never called.
            activity.discountRate = Double.parseDouble(JsonUtil.getValue(info, "shouyiPayBili"));
        }
        activity.loadCoupon();

    }

}
