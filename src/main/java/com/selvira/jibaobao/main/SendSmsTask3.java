/*
 * Requests a registration SMS code for the given phone. The background step posts type registry
 * and mobile_phone to Sends.sms. On a passing result check, the reply's data field is DES-decoded
 * into Register_activity.verifyCode and the server's msg is shown. A failed check or a decoding
 * error shows a fixed resend prompt instead.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册-发送短信验证码
 */
class SendSmsTask3 extends JBBAsyncTask {
    final Register_activity activity;
    /**
     * Captured at construction, so later edits on screen do not change this request.
     */
    private final String phone;

    SendSmsTask3(Register_activity activity,Context context,String phone) {
        super(context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestSmsCode((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSmsResponse((String)result);
    }

    protected String requestSmsCode(Void... params){
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("type", "registry");
        postParams.put("mobile_phone", phone);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("Sends.sms", postParams, false, activity));
    }

    protected void handleSmsResponse(String response){
        super.onPostExecute(response);
        if (JsonUtil.checkResult(response)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                String data = jsonObj.getString("data");
                // verifyCode is assigned only when decoding succeeds; on an exception the method
                // returns before msg is shown.
                activity.verifyCode = DESUtil.decode(data, "DES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showToast(activity, "发送失败，请重新发送", 2000);
                return;
            }
            // String.valueOf turns a null msg into the text null instead of failing.
            String msg = String.valueOf(JsonUtil.getValue(response, "msg"));

            CustomToast.showToast(activity, msg, 2000);
        } else {
            CustomToast.showToast(activity, "发送失败，请重新发送", 2000);
        }
    }
}
