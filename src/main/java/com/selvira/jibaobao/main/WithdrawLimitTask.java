/*
 * Asks the server for the "tixian" config property and shows it in the amount input's hint, so a
 * limit of 5000 gives "今日提现限额￥5000". request sends only field=tixian, and handleLimitResult reads
 * data.tixian when the result check passes.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/** 获取银行卡提现的限额 */
class WithdrawLimitTask extends JBBAsyncTask {
	final ActivityTixian activity;
	
	WithdrawLimitTask(ActivityTixian activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLimitResult((String) result);
	}
	
	protected String request(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("field", "tixian");
		String json = HttpClient.post("http://app.mall.example/Jbbs/call",PostUtil.createParams("Configs.property", map, false, activity));
		return json;
	}

	protected void handleLimitResult(String result) {
		super.onPostExecute(result);
		// On failure, the hint keeps its previous text.
		if (JsonUtil.checkResult(result)) {
			String data = JsonUtil.getValue(result, "data");
			activity.amountInput.setHint("今日提现限额￥" + JsonUtil.getValue(data, "tixian"));
		}
	}
}
