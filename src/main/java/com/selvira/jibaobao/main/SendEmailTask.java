/*
 * Asks the server to email GetBackPassword2's stored address through a Sends.email call. On
 * success it opens GetBackPsdByEmail with request code 3 and shows no toast. On failure it toasts
 * the server's msg field.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SendEmailTask extends JBBAsyncTask {
	
	final GetBackPassword2 activity;

	SendEmailTask(GetBackPassword2 getBackPassword2,Context context) {
		super(context);
		this.activity = getBackPassword2;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestEmailSend((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleEmailResult((String)result);
	}

	protected String requestEmailSend(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("address", activity.emailAddress);
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("Sends.email",postParams,false,activity));
	}

	protected void handleEmailResult(String result) {
		super.onPostExecute(result);
		// String.valueOf turns a null msg into the text null, which is then what the failure toast
		// shows.
		String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
		if (JsonUtil.checkResult(result)) {
			Intent it = new Intent(activity, GetBackPsdByEmail.class);
			// GetBackPassword2 stays open underneath, whereas the account lookup finishes its own
			// screen.
			activity.startActivityForResult(it, 3);
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
