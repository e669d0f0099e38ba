/*
 * Asks the server to send an SMS verification code to the given phone with type bindMobile. It
 * then toasts the server's msg on success or a fixed resend prompt otherwise.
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

class SendSmsTask4 extends JBBAsyncTask {
	/**
	 * 发送短信验证码
	 */
	private final YanzhengPhoneActivity activity;
	private final String phone;
	
	SendSmsTask4(YanzhengPhoneActivity activity, Context context, String phone) {
		super(context);
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestSms((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleSms((String)result);
	}
	
	protected String requestSms(Void... params){
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("mobile_phone", phone);
		args.put("type", "bindMobile");
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("Sends.sms", args, false, activity));
	}
	
	protected void handleSms(String result) {
		super.onPostExecute(result);
		// The server's msg is shown only on success, so a failed call always shows the fixed
		// prompt instead.
		if (JsonUtil.checkResult(result)) {
			String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
		}
	}
}
