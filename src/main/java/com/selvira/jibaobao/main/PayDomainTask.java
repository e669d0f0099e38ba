/*
 * Fetches the payment address and opens the payment page. A request with no parameters to
 * Configs.domain returns data holding payment_domain and payment_url. Their concatenation becomes
 * Pay_platform.payUrl, and loadPayPage(true) runs only when that string is non-empty.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * PayDomainTask.java
 * 获取支付地址
 */
class PayDomainTask  extends JBBAsyncTask {
    final Pay_platform activity;


    PayDomainTask(Pay_platform activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDomain((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDomainResponse((String)result);
    }

    protected String requestDomain(Void... params){
        Map<String, String> postParams = new HashMap<String, String>();
        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("Configs.domain", postParams, false, activity.getApplicationContext()));
    }

    protected void handleDomainResponse(String response){
        super.onPostExecute(response);
        // A failed result check leaves payUrl untouched and loads nothing.
        if (JsonUtil.checkResult(response)) {
            // 提取payUrl地址
            String data = JsonUtil.getValue(response, "data");
            // data is itself JSON and is read again with JsonUtil.getValue; the domain and the
            // path are joined directly, with no separator added.
            activity.payUrl = JsonUtil.getValue(data, "payment_domain") + JsonUtil.getValue(data, "payment_url");
            if (StringUtils.isNotEmpty(activity.payUrl)) {
                activity.loadPayPage(true);
            }
        }
    }

}
