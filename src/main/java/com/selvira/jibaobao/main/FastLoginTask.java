/*
 * Signs in with the phone and SMS code typed on FastLoginActivity, using a MyAccounts.fastLogin
 * call. On success the DES-decoded data field is the user id. It is saved to shared preferences
 * and AppConfig.userId, then returned with result code 5 before the activity finishes.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class FastLoginTask extends JBBAsyncTask {
	
	final FastLoginActivity activity;
	
	FastLoginTask(FastLoginActivity fastLoginActivity,Context context) {
		super(context);
		this.activity = fastLoginActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogin((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
	     handleLoginResult((String)result);
		
	}

	protected String requestLogin(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("mobilePhone", activity.phoneEdit.getText().toString());
		postParams.put("yanZhengMa", activity.codeEdit.getText().toString());
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyAccounts.fastLogin",postParams,true,activity));
	}

    protected void handleLoginResult(String result) {
    	super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				// The data field is DES-decoded as it arrives, without the URL decoding step that
				// the account lookup applies.
				String userId = DESUtil.decode(
						String.valueOf(JsonUtil.getValue(result, "data")),
						"YOUR_DES_KEY");
				SharedPreferencesHelper.putUser(activity, userId);
				// Setting the static field as well makes the new id readable at once, without
				// going through preferences.
				AppConfig.userId = userId;
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				activity.setResult(5, intent);
				activity.finish();
			}
			// This toast sits outside the if, so the server's msg is shown after success as well
			// as after failure.
			Toast.makeText(activity, JsonUtil.getValue(result, "msg"),
					Toast.LENGTH_SHORT).show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
