/*
 * Background task that sends a mobile number and a code to the MyOrders.createOrderBeforeLogin
 * call, then updates the voucher order screen on the UI thread. doInBackground posts the request
 * through requestCreateOrderBeforeLogin, and onPostExecute passes the raw response string to
 * handleCreateOrderBeforeLoginResult. On success that handler stores the decoded user record and
 * sets the activity's userPhone. It then always shows either the logged-in or the logged-out
 * layout.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CreateOrderBeforeLoginTask extends JBBAsyncTask
{

    final WriteVoucherOrderActivity activity;
    private final String mobile;
    private final String code;
    CreateOrderBeforeLoginTask(WriteVoucherOrderActivity activity, Context context, String mobile, String code)
    {
        super(context);
        this.activity = activity;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestCreateOrderBeforeLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleCreateOrderBeforeLoginResult((String) object);

    }

    protected String requestCreateOrderBeforeLogin(Void... params)
    {

        Map<String, String> rmap = new HashMap<>();
        rmap.put("mobile_phone", mobile);
        rmap.put("yanzhengma", code);

        // HttpClient.post returns the response body to the caller directly, so this call belongs
        // in doInBackground and off the UI thread.
        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyOrders.createOrderBeforeLogin", rmap, false, activity));
        return result;
    }

    protected void handleCreateOrderBeforeLoginResult(String result)
    {
        super.onPostExecute(result);

        String msg = "";
        // msg is read before the result is checked, so the toast at the end shows the server's
        // text for both success and failure.
        msg = JsonUtil.getValue(result, "msg");

        boolean checkResult = JsonUtil.checkResult(result);
        if (checkResult)
        {
            // The data field holds an encoded user record; String.valueOf turns a null value into
            // the text "null" before it reaches DESUtil.
            String encrypted = String.valueOf(JsonUtil.getValue(result, "data"));
            String userInfo = null;
            try
            {
                userInfo = DESUtil.decode(encrypted, "YOUR_DES_KEY");
            }
            catch (Exception e)
            {
                // If decoding throws, userInfo stays null and that null is still passed to putUser
                // below.
                e.printStackTrace();
            }

            SharedPreferencesHelper.putUser(activity, userInfo);
            // userPhone keeps the number that was just submitted; CreateVoucherOrderTask later
            // sends it as cellphone when it is not empty.
            activity.userPhone = mobile;

        }

        // The layout follows isLoggedIn rather than checkResult, so a failed request still redraws
        // the screen from whatever login state is stored.
        if (activity.isLoggedIn())
        {
            activity.unloginLayout.setVisibility(View.GONE);
            activity.loginLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.loginLayout.setVisibility(View.GONE);
            activity.unloginLayout.setVisibility(View.VISIBLE);
        }

        CustomToast.showToast(activity, msg, 1000);

    }

}
