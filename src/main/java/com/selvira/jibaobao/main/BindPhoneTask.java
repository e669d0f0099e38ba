/*
 * Binds a mobile number to the current user with a verification code, then moves on according to
 * the activity's type. The request sends the phone and the code, both DES-encoded, with the plain
 * user id under "MyUserInfos.bindMobilePhone". On success the server message is toasted. Type 0
 * saves the number locally, returns it with result code 4 and finishes. Type 1 opens the password
 * screen and any other type opens the pay-password screen, both with request code 3. On failure
 * only the server message is shown.
 */
package com.selvira.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class BindPhoneTask extends JBBAsyncTask {
	final Mine_bander_phone activity;
	



	private final String code;
	



	private final String phone;



	BindPhoneTask(Mine_bander_phone activity, Context context,
			String phone, String code) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}


	@Override
	protected Object doInBackground(Object... params) {
		return requestBindPhone((Void[])params);
	}
	
	
	protected String requestBindPhone(Void[] params){
		Map<String, String> bizParams = new HashMap<String, String>();
		try {
			// Both values are encoded before they go into the map; if encoding throws, those keys
			// are absent and the request is still sent with only userId.
			bizParams.put("mobilePhone",DESUtil.encode(phone, "YOUR_DES_KEY"));
			bizParams.put("yanzhengma",DESUtil.encode(code, "YOUR_DES_KEY"));
		} catch (Exception e) {
		}
		bizParams.put("userId",activity.userId);
		return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyUserInfos.bindMobilePhone", bizParams, false,activity));
	}



	@Override
	protected void onPostExecute(Object result) {
		handleBindPhoneResponse((String) result);
	}
	

	protected void handleBindPhoneResponse(String result){
		super.onPostExecute(result);
		// msg is read before the result check because both branches toast it; if the lookup yields
		// null, String.valueOf turns it into the text "null".
		String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
		if(JsonUtil.checkResult(result)){
			Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
			if (activity.type == 0) {
				Intent intent = new Intent();
				intent.putExtra("phone", phone);
				// The local user record gets the same plain number that was sent, with
				// phoneMobBindStatus set to "1", so later reads from the user table show it as
				// bound without another request.
				ContentValues cv = new ContentValues();
				cv.put("phoneMob", phone);
				cv.put("phoneMobBindStatus", "1");
				JBBApplication.getUserDao().update(cv, activity.userId);
				activity.setResult(4, intent);
				activity.finish();
			}else if(activity.type == 1){
				// Types other than 0 do not finish this activity; they start the next screen and
				// wait for its result under request code 3.
				Intent intent = new Intent(activity,Mine_editor_set_password_activity.class);
				activity.startActivityForResult(intent, 3);
			}else{
				Intent intent = new Intent(activity,Mine_editor_set_pay_password.class);
				activity.startActivityForResult(intent, 3);
			}
		}else{
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
