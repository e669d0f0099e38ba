/*
 * Sends an SMS code to the number in GetBackPassword2.phoneMob through a Sends.sms call, with no
 * type field. On success the server's msg is toasted. On failure a fixed message asking the user
 * to resend is shown instead of the server's text.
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

class SendSmsToPhoneTask extends JBBAsyncTask {

	final GetBackPassword2 activity;
	
	SendSmsToPhoneTask(GetBackPassword2 getBackPassword2,Context context) {
		super(context);
		this.activity = getBackPassword2;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestSmsToPhone((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSmsResult((String)result);
	}

	protected String requestSmsToPhone(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
		// The number is read from the activity's field when the request runs and is sent
		// unencoded, whereas CheckCodeTask DES-encodes its phone.
		postParams.put("mobile_phone", activity.phoneMob);
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("Sends.sms",postParams,false,activity));
	}

	protected void handleSmsResult(String result) {
			super.onPostExecute(result);
			if (JsonUtil.checkResult(result)) {
				String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
			}
	
	}

}
