/*
 * Fetches the user's bank cards on a background thread, then fills the withdrawal screen with the
 * first card. doInBackground posts a request carrying the activity's userId. onPostExecute hands
 * the raw reply to handleBankListResult, which URL-decodes and then DES-decodes the "data" field,
 * replaces the activity's bankCards list, and writes the first card's id, masked number, ID number
 * and phone into shared activity fields. BankCardSelectListener later overwrites the same fields
 * when the user picks another card.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 获取银行卡信息 */
class BankCardLoadTask extends JBBAsyncTask {
	final ActivityTixian activity;
	
	BankCardLoadTask(ActivityTixian activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs array is cast to Void[]; request never reads its contents.
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleBankListResult((String) result);
	}
	
	protected String request(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", activity.userId);
		String json = HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyBanks.list", map, false, activity));
		return json;
	}
	
	protected void handleBankListResult(String result) {
		// Runs the base class's post-execute step before any views are touched.
		super.onPostExecute(result);
		String data = null;
		if (result != null && !result.equals("")) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// The field is URL-decoded first and DES-decoded second. Any parse or decode
				// failure returns before the card list is touched, so the previous list stays.
				data = DESUtil.decode(URLDecoder.decode(jsonObject.getString("data"), "utf-8"), "YOUR_DES_KEY");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Clearing before adding makes a reload replace the cards rather than duplicate them.
			activity.bankCards.clear();
			activity.bankCards.addAll(JsonUtil.getBankInfo(data));
			// With no cards, selectedBank and the views keep whatever values they held before.
			if (activity.bankCards.isEmpty()) {
				return;
			}
			
			activity.selectedBank = activity.bankCards.get(0).getId();
			
			String str = activity.bankCards.get(0).getKahao();
			// Keeps the last four characters, so "6222000012345678" gives "5678". A number shorter
			// than four characters makes substring throw.
			str = str.substring(str.length() - 4, str.length());
			activity.bankTypeView.setText(activity.bankCards.get(0).getBankName() + "  尾号：" + str);
			activity.idCardInput.setText(activity.bankCards.get(0).getShenfenzheng());
			activity.phoneInput.setText(activity.bankCards.get(0).getTel());
		}
	}
}
