/*
 * Fetches the user's balances for the voucher order screen and applies them. The response's data
 * field is URL-decoded, DES-decoded and parsed into financesInfo. Its recharge balance and
 * spendable earnings then drive the two payment check boxes and the price recalculation. Any
 * exception during decoding, parsing or view updates is caught and printed, which stops the
 * remaining updates.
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

class MyFinancesTask extends JBBAsyncTask {
	/**
	 * 账户余额
	 */
	private final WriteVoucherOrderActivity activity;
	private final String userId;
	
	
	MyFinancesTask(WriteVoucherOrderActivity activity, Context context, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestFinances((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleFinances((String)result);
	}
	
	protected String requestFinances(Void... params){
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("userId", userId);
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("MyFinances.index", args, false, activity));
	}
	
	protected void handleFinances(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				// data is URL-encoded ciphertext, so it is URL-decoded as UTF-8 first and then
				// DES-decrypted.
				String de_data = DESUtil.decode(URLDecoder.decode(data,"utf-8"), "YOUR_DES_KEY");
				activity.financesInfo = JsonUtil.getMyFinancesInfo(de_data);
				activity.rechargeText.setText(activity.financesInfo.getChongzhi_jine_index()+ "元");
				activity.rechargeBalance = Double.parseDouble(activity.financesInfo.getChongzhi_jine_index());
				activity.earningsTotal = Double.parseDouble(activity.financesInfo.getShouyi_yue_forPay_enable());
				// These flags are only ever cleared here, never set. A balance of 0.00 or less
				// turns useRecharge off, while a positive balance keeps whatever the activity
				// already had.
				if (activity.rechargeBalance <= 0)
					activity.useRecharge= false;
				
				activity.rechargeCheckBox.setEnabled(activity.useRecharge);
				activity.rechargeCheckBox.setChecked(activity.useRecharge);
				activity.rechargeCheckBox.setClickable(activity.useRecharge);
				if (activity.earningsTotal <= 0)
					activity.useProfit = false;
				
				activity.profitCheckBox.setEnabled(activity.useProfit);
				activity.profitCheckBox.setChecked(activity.useProfit);
				activity.profitCheckBox.setClickable(activity.useProfit);
				// Runs after both flags are final, so the price uses only the sources that stay
				// enabled.
				activity.calculatePrice(activity.useProfit, activity.useRecharge);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
