/*
 * Submits the new pay password and its confirmation under the MyAccounts.setPassword2 method; the
 * keyboard listeners store these on the activity as firstPassword and secondPassword. Both values
 * are DES-encoded in the background step. The main-thread step then shows either the server
 * message or a fixed failure text, and finishes the activity whatever the outcome.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码异步任务
 */
class SetPayPasswordTask extends JBBAsyncTask<Void, Void, String> {
	final Mine_editor_set_pay_password activity;
	private final String userId;

	SetPayPasswordTask(Mine_editor_set_pay_password set_pay_password, Context context, String userId) {
		super(context);

		this.activity = set_pay_password;
		this.userId = userId;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);

		// If encoding throws, the trace is printed and the request still goes out without
		// whichever password field had not yet been added.
		try {
			String newPass = DESUtil.encode(activity.firstPassword,
					"DES_KEY_PLACEHOLDER");
			map.put("new_password", newPass);

			String conformPass = DESUtil.encode(activity.secondPassword,
					"DES_KEY_PLACEHOLDER");
			map.put("conform_password", conformPass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = HttpClient.post(
				"http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.setPassword2", map, false, activity));
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			// 设置支付密码 回调成功
			CustomToast.showToast(activity,
					JsonUtil.getValue(result, "msg"), 1000);
		} else {
			// 回调失败
			CustomToast.showToast(activity,
					"设置失败，请您到个人中心再修改", 1000);
		}

		activity.finish();
	}
}
