/*
 * Background task that asks the Sends.sms call to send a code of type "login" to the given mobile
 * number. On the UI thread it then shows a short toast: the server's msg on success, or a fixed
 * retry message otherwise. The mobile number comes from WriteVoucherOrderActivity, and the same
 * activity uses CreateOrderBeforeLoginTask to submit a number with a code.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SendSmsCodeTask extends JBBAsyncTask
{

    final WriteVoucherOrderActivity activity;
    private final String mobile;
    SendSmsCodeTask(WriteVoucherOrderActivity activity, Context context, String mobile)
    {
        super(context);
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestSmsCode((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleSmsResult((String) object);
    }

    protected String requestSmsCode(Void... params)
    {
        Map<String, String> map = new HashMap<>();
        map.put("mobile_phone", mobile);
        // type is fixed to "login" for every request this task sends.
        map.put("type", "login");
        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("Sends.sms", map, false, activity));
        return result;
    }

    protected void handleSmsResult(String result)
    {
        super.onPostExecute(result);

        boolean resultBoolean = JsonUtil.checkResult(result);
        if (resultBoolean)
        {

            String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // The return keeps the failure toast below from also appearing after a success.
            return;
        }
        Toast.makeText(activity, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
    }

}
