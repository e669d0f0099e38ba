/*
 * Sends a transfer of the value in Activity_Zhuanzhang's amountInput for the given user, with the
 * activity's payPassword DES-encoded, and reports the server's answer. doInBackground runs request
 * off the main thread. onPostExecute passes the reply to handleTransferResult, which on success
 * returns result code 3 with the reply's data and closes the activity.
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

import java.util.HashMap;
import java.util.Map;

/** 奖励收益转入余额 */
class TransferTask extends JBBAsyncTask {
	private final String userId;
	final Activity_Zhuanzhang activity;

	TransferTask(Activity_Zhuanzhang activity, Context context, String userId) {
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
		handleTransferResult((String) result);
	}

	protected String request(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", this.userId);
		map.put("jine", activity.amountInput.getText().toString());
		// If encoding throws, the password key is left out of the request map.
		try {
			String str = DESUtil.encode(activity.payPassword, "YOUR_DES_KEY");
			map.put("password", str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String json = HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyFinances.zhuanZhang", map, false, activity));
		return json;
	}

	protected void handleTransferResult(String result) {
		// The base task's post-execute step runs before the reply is parsed.
		super.onPostExecute(result);
		String msg = JsonUtil.getValue(result, "msg");
		// The server's msg is shown as a toast on success and on failure alike.
		if (JsonUtil.checkResult(result)) {
			// 返回剩余的奖励收益
			Intent intent = new Intent();
			intent.putExtra("jine", JsonUtil.getValue(result, "data"));

			// Result code 3 with the extra jine carries the reply's data field back to the caller.
			activity.setResult(3, intent);
			activity.finish();
		}
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
