/*
 * Background task that asks the Configs.domain call for payment endpoints. On success it builds
 * WriteVoucherOrderActivity.payUrl from payment_domain and payment_url. On failure payUrl keeps
 * its previous value and the user sees no message.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;

class PaymentDomainTask2 extends JBBAsyncTask
{

    final WriteVoucherOrderActivity activity;

    PaymentDomainTask2(WriteVoucherOrderActivity activity, Context context)
    {
        super(context);

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestPaymentDomain((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handlePaymentDomainResult((String) object);
    }

    protected String requestPaymentDomain(Void... params)
    {
        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("Configs.domain", new HashMap<String, String>(),false, activity));
        return result;
    }

    protected void handlePaymentDomainResult(String result)
    {
        super.onPostExecute(result);

        boolean checkResult = JsonUtil.checkResult(result);
        if (checkResult)
        {
            String info = JsonUtil.getValue(result, "data");

            // The two values are joined directly with no separator added, so a domain "d" and a
            // url "/p" produce "d/p".
            activity.payUrl = JsonUtil.getValue(info, "payment_domain") + JsonUtil.getValue(info, "payment_url");
        }

    }

}
