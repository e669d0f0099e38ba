/*
 * Fetches the current user's account balances off the main thread and copies them into
 * SendRedPacketActivity. The background step posts the activity's userId under the
 * MyFinances.index method. The main-thread step checks the reply, URL-decodes and DES-decrypts its
 * data field, parses it, and stores the parsed object and two of its amounts on the activity.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取帐户余额信息
 * 
 */
class MyFinancesLoadTask extends JBBAsyncTask<Void, Void, String> {
	final SendRedPacketActivity activity;

	MyFinancesLoadTask(SendRedPacketActivity sendRedPacketActivity, Context context) {
		super(context);
		this.activity = sendRedPacketActivity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> myFinances = new HashMap<String, String>();
		myFinances.put("userId", activity.userId);

		String result = HttpClient.post(
				"http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyFinances.index", myFinances, false, activity));

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			// When the reply fails this check or any step below throws, financesInfo, incomeMoney
			// and rechargeMoney keep their previous values, and the exception is only printed.
			if (JsonUtil.checkResult(result)) {
				// 解析对应数据
				String myFinancesData = String.valueOf(JsonUtil.getValue(
						result, "data"));
				myFinancesData = URLDecoder.decode(myFinancesData, "utf-8");
				// 利用des解密
				String data = DESUtil.decode(myFinancesData, "YOUR_DES_KEY");
				// 利用data
				activity.financesInfo = JsonUtil.getMyFinancesInfo(data);
				activity.incomeMoney = activity.financesInfo.getShouyi_yue();
				activity.rechargeMoney = activity.financesInfo.getChongzhi_jine_index();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
