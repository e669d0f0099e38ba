/*
 * Asks the server, through "Sends.sms", to send a verification code to the given number for the
 * phone-binding screen. Unlike the bind request, the number goes out as given rather than
 * DES-encoded. On success the server's msg is toasted; on a failed check a fixed resend message is
 * shown. Nothing on the activity is changed.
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

class SendSmsTask2 extends JBBAsyncTask {
	final Mine_bander_phone activity;



	SendSmsTask2(Mine_bander_phone activity, Context context, String mobile) {
		super(context);
		this.activity = activity;
		this.mobile = mobile;
	}



	private final String mobile;
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestSmsCode((Void[])params);
	}
	
	
	protected String requestSmsCode(Void[] params){
		Map<String, String> bizParams = new HashMap<String, String>();
		// The key here is "mobile_phone", while the bind request uses "mobilePhone".
		bizParams.put("mobile_phone", mobile);
		return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("Sends.sms", bizParams, false, activity));
	}



	@Override
	protected void onPostExecute(Object result) {
		handleSmsResponse((String) result);
	}
	

	protected void handleSmsResponse(String result){
		super.onPostExecute(result);
		if(JsonUtil.checkResult(result)){
			// The server message is read only on success; a failure shows fixed text instead of
			// the server's reason.
			String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
		}
	}

}
