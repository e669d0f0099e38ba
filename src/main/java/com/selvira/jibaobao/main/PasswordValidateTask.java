/*
 * Checks the payment password for the red-packet screen. request DES-encodes the activity's
 * pendingValue and posts it with the user id. handleValidateResult shows the server message and,
 * on a successful result, calls loadAccount on the activity and then closes it.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/** 验证支付密码 */
class PasswordValidateTask extends JBBAsyncTask {
	private final String userId;
	final ActivityCheckPayPsd_HongBao activity;
	
	PasswordValidateTask(ActivityCheckPayPsd_HongBao activity, Context context, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleValidateResult((String) result);
	}
	
	protected String request(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", this.userId);
		
		try {
			// If encoding throws, the error is only logged and the request goes out without a
			// password field.
			String str = DESUtil.encode(activity.pendingValue, "YOUR_DES_KEY");
			map.put("password", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyOrders.validatePassword", map, false, activity));
		return json;
	}
	
	protected void handleValidateResult(String result) {
		super.onPostExecute(result);
		String msg = JsonUtil.getValue(result, "msg");
		// loadAccount runs before finish, while the activity is still alive.
		if (JsonUtil.checkResult(result)) {
			activity.loadAccount();
			activity.finish();
		}
		// The toast appears on both outcomes, using the "msg" read before the result check.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
