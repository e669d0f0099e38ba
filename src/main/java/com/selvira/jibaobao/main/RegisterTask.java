/*
 * Registers a new account off the main thread and then closes the password screen. The background
 * step posts the phone and code already held by the activity, with the two passwords given to the
 * constructor, under the MyAccounts.registry method. On success the main-thread step shows the
 * server message, URL-decodes and DES-decrypts the data field, saves it through
 * SharedPreferencesHelper, sets result code 3 and finishes. On failure it shows the message with a
 * re-verify suffix and finishes without setting a result.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册用户的异步任务
 */
class RegisterTask extends JBBAsyncTask<Void, Void, String> {
	final Set_register_Password_activity activity;
	private final String password;
	private final String confirmPassword;

	RegisterTask(Set_register_Password_activity activity, Context context,
			String password, String confirmPassword) {
		super(context);
		this.activity = activity;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile_phone", activity.phone);
		map.put("yanzhengma", activity.code);
		map.put("password", password);
		map.put("password1", confirmPassword);

		String result = HttpClient.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.registry", map, true, activity));
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			if (JsonUtil.checkResult(result)) {
				String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

				// 保存 用户信息 保存到 SharedPreferences
				String userData = String.valueOf(JsonUtil.getValue(result,
						"data"));
				// If decoding or saving throws, the exception is only printed, and the activity
				// stays open with no result set even though the success toast has already shown.
				userData = URLDecoder.decode(userData, "utf-8");
				String data = DESUtil.decode(userData, "DES_KEY_PLACEHOLDER");
				SharedPreferencesHelper.putUser(activity, data);

				// 更新依赖
				activity.setResult(3);
				activity.finish();
			} else {
				// 注册失败 请重新验证
				Toast.makeText(
						activity,
						String.valueOf(JsonUtil.getValue(result, "msg"))
								+ "，请重新验证", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
