/*
 * Requests an SMS login code for FastLoginActivity through a Sends.sms call, using the phone given
 * to the constructor and type set to login. Whatever the outcome, the server's msg field is shown
 * as a toast.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SendSmsTask extends JBBAsyncTask {
	
	private final String phone;
	final FastLoginActivity activity; 
	
	SendSmsTask(FastLoginActivity fastLoginActivity,Context context, String phone) {
		super(context);
		this.activity = fastLoginActivity;
		this.phone = phone;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestSmsCode((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSmsResult((String)result);
	}

	protected String requestSmsCode(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("mobile_phone", phone);
		// The type field marks this as a login code. SendSmsToPhoneTask posts to the same method
		// without this field.
		postParams.put("type", "login");
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("Sends.sms",postParams,false,activity));
	}

	protected void showSmsResult(String result) {
		super.onPostExecute(result);
		// A null msg becomes the text null through String.valueOf.
		String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
		if(JsonUtil.checkResult(result)) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
