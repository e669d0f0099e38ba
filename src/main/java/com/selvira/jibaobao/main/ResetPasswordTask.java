/*
 * Posts a new password for the recovery flow as a MyAccounts.findPassword call. It sends the user
 * name, SMS code and phone held by GetBackPassword3 together with both password entries. On
 * success it shows a confirmation toast, sets result code 2 and finishes the activity. Otherwise
 * it shows the server's msg field.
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

class ResetPasswordTask extends JBBAsyncTask {
	
	private final String password;
	private final String passwordAgain;
	final GetBackPassword3 activity;
	
	ResetPasswordTask(GetBackPassword3 getBackPassword3,Context context,String password,String passwordAgain) {
		super(context);
		this.activity = getBackPassword3;
		this.password = password;
		this.passwordAgain = passwordAgain;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPasswordReset((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePasswordReset((String)result);
	}

	protected String requestPasswordReset(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("userName", activity.userName);
		postParams.put("phone_codes", activity.code);
		postParams.put("password", password);
		// No match check is made here, so both entries go to the server exactly as typed.
		postParams.put("password1", passwordAgain);
		postParams.put("phoneMob", activity.phone);
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyAccounts.findPassword",postParams,true,activity));
	}

	protected void handlePasswordReset(String result) {
		super.onPostExecute(result);
		try {
			
			if (JsonUtil.checkResult(result)) {
				Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
				activity.setResult(2);
				activity.finish();
			} else {
				Toast.makeText(activity, JsonUtil.getValue(result, "msg"),
						Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			// Any exception while handling the reply is only printed, so the user gets no toast.
			e.printStackTrace();
		}
	}

}
