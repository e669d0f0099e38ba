/*
 * Checks an SMS code in the password recovery flow on GetBackPassword2. The phone and code are
 * DES-encoded and posted with the stored userId as a MyAccounts.checkCode call. The server's msg
 * is toasted either way, and on success GetBackPassword3 opens with the plain phone, code and user
 * name.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CheckCodeTask extends JBBAsyncTask {
	private final String code;
	private final String phone;
	final GetBackPassword2 activity;
	
	CheckCodeTask(GetBackPassword2 getBackPassword2, Context context, String phone, String code) {
		super(context);
		this.activity = getBackPassword2;
		this.phone = phone;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestCodeCheck((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		 	handleCodeCheck((String)result);
	}

	protected String requestCodeCheck(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
		// If an encode call throws, the error is printed and the request still goes out, lacking
		// that field and any field after it.
		try {
			postParams.put("phoneMob", DESUtil.encode(phone, "YOUR_DES_KEY"));
			postParams.put("phone_codes", DESUtil.encode(code, "YOUR_DES_KEY"));
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		// The user id is taken from shared preferences, not from the screen.
		postParams.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
	    return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyAccounts.checkCode",postParams,false,activity));
	}
	protected void handleCodeCheck(String result) {
		super.onPostExecute(result);
		// String.valueOf turns a null msg into the text null, so the toast always gets a string.
		String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
		if(JsonUtil.checkResult(result)) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			Intent it = new Intent(activity, GetBackPassword3.class);
			it.putExtra("phone", phone);
			it.putExtra("code", code);
			it.putExtra("userName", activity.userName);
			activity.startActivityForResult(it, 3);
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	 }

}
