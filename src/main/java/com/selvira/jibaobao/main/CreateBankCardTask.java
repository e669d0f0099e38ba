/*
 * Submits a new bank card binding built from the bind-card form, together with the stored userId.
 * The form supplies the holder name, district, selected bankCode, card number, ID number, phone
 * and the DES-encoded pay password. On a successful result it opens BindedBankCardActivity, and
 * the message taken by JsonUtil.bindBankCard is toasted in every case.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CreateBankCardTask extends JBBAsyncTask {
	final bind_bankcard_activity activity ;
	
	CreateBankCardTask(bind_bankcard_activity activity, Context context) {
		super(context);
		this.activity = activity ;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestCreateBankCard((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleCreateBankCard((String)result);
	}
	
	protected String requestCreateBankCard(Void... params){
		Map<String, String> args = new HashMap<String, String>();
		args.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
		args.put("userName", activity.usernameInput.getText().toString());
		// districtId is appended to an empty string so it becomes text, since this map holds only
		// Strings.
		args.put("regionId", activity.districtId+"");
		// bankCode is the value BankSelectListener stored for the current spinner selection.
		args.put("bankCode", activity.bankCode);
		args.put("kahao", activity.cardNumberInput.getText().toString());
		args.put("shenfenzheng", activity.idNumberInput.getText().toString());
		args.put("tel", activity.phoneInput.getText().toString());
		try {
			args.put("password", DESUtil.encode(activity.payPassword, "YOUR_DES_KEY"));
		} catch (Exception e) {
		}
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("MyBanks.create", args, false, activity));
	}
	
	protected void handleCreateBankCard(String result) {
		super.onPostExecute(result);
		String msg = JsonUtil.bindBankCard(result);
		if (JsonUtil.checkResult(result)) {
			activity.startActivity(new Intent(activity, BindedBankCardActivity.class));
		}
		// The toast comes after startActivity, so it still shows once the new screen has been
		// launched.
		CustomToast.showToast(activity, msg, 1000);
	}
	
	
}
