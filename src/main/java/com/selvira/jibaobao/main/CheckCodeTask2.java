/*
 * Sends a phone number and a verification code to the server for checking. On success it opens a
 * follow-up screen chosen by the activity's verifyType. Both values are DES-encoded before
 * posting, and the result's msg is toasted whether or not the check passes.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class CheckCodeTask2 extends JBBAsyncTask {
	/**
	 * 校验验证码
	 */
	private final YanzhengPhoneActivity activity;
	private final String phone;
	private final String code;
	
	
	CheckCodeTask2(YanzhengPhoneActivity activity, Context context, String phone, String code) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestCheckCode((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleCheckCode((String)result);
	}
	
	protected String requestCheckCode(Void... params){
		
		Map<String, Object> args = new HashMap<String, Object>();
		try {
			args.put("phoneMob", DESUtil.encode(this.phone, "YOUR_DES_KEY"));
			args.put("phone_codes",DESUtil.encode(this.code, "YOUR_DES_KEY"));
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		args.put("type", "login");
		args.put("userId", activity.userId);
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("MyAccounts.checkCode", args, false, activity));
	}
	
	protected void handleCheckCode(String result) {
		super.onPostExecute(result);
		// msg is read before the success check so the same text serves both outcomes. If getValue
		// returns null, String.valueOf makes the toast read null.
		String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
		if (JsonUtil.checkResult(result)) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			// verifyType 0 opens Mine_bander_phone with type 0, 1 opens
			// Mine_editor_set_password_activity, and 2 opens Mine_editor_set_pay_password. Any
			// other value only shows the toast. Each screen is started with request code 3.
			if (activity.verifyType==0) {
				Intent intent = new Intent(activity, Mine_bander_phone.class);
				intent.putExtra("type", 0);
				activity.startActivityForResult(intent, 3);
			} else if (activity.verifyType==1) {
				Intent intent = new Intent(activity, Mine_editor_set_password_activity.class);
				activity.startActivityForResult(intent, 3);
			} else if (activity.verifyType==2) {
				Intent intent = new Intent(activity, Mine_editor_set_pay_password.class);
				activity.startActivityForResult(intent, 3);
			}
			
			
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
