/*
 * Logs in with Weixin identifiers and records the resulting user locally. The request sends openId
 * and unionId taken from the wrapped activity's cachedName and cachedPassword fields, plus the
 * nick name. The reply's data.authUserId is DES-decoded into the user id. That id goes into
 * AppConfig.userId and shared preferences, the returned nickName is saved as "userName", and the
 * id is passed back with result code 2 before the activity finishes. Any parse or decode failure
 * shows a login-failed toast and leaves the activity open.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinLoginTask extends JBBAsyncTask {
	/**
	 * The listener wraps the real activity in its own activity field; every Android call in this
	 * task goes through activity.activity.
	 */
	final ThirdPartyUserInfoListener activity;
		



	WeixinLoginTask(ThirdPartyUserInfoListener activity, Context context, String nickName) {
		super(context);
		this.activity = activity;
		this.nickName = nickName;
	}



	private final String nickName;
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestWeixinLogin((Void[])params);
	}
	
	
	protected String requestWeixinLogin(Void[] params){
		Map<String, String> bizParams = new HashMap<String, String>();
		// Read in the background step, so the values are whatever the wrapped activity holds when
		// the request is built.
		bizParams.put("openId", activity.activity.cachedName);
		bizParams.put("unionId", activity.activity.cachedPassword);
		bizParams.put("nickName", nickName);
		return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyAccounts.weixinLogin", bizParams, false, activity.activity));
	}




	@Override
	protected void onPostExecute(Object result) {
		handleLoginResponse((String) result);
	}
	

	protected void handleLoginResponse(String result){
		super.onPostExecute(result);
		try {
		// No result check is made; if "data" is missing, getJSONObject throws JSONException and
		// the failure toast appears.
		JSONObject jsonObject = new JSONObject(result);
		JSONObject object = jsonObject.getJSONObject("data");
		String userId = object.getString("authUserId");
		// The id arrives encoded; only the decoded form is stored globally, persisted and
		// returned.
		userId = DESUtil.decode(userId, "YOUR_DES_KEY");
		AppConfig.userId = userId;
		String user_name = object.getString("nickName");
		SharedPreferencesHelper.putUser(activity.activity,userId);
		SharedPreferencesHelper.putValueByKey(activity.activity,"userName",user_name);
		
		Intent intent = new Intent();
    	intent.putExtra("userId", userId);
    	// The caller receives result code 2 with the decoded id under "userId".
    	activity.activity.setResult(2, intent);
		
		activity.activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.activity, "登录失败", Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(activity.activity, "登录失败", Toast.LENGTH_SHORT).show();
		}
	}

}
