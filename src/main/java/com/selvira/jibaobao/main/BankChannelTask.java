/*
 * Fetches the bank channel list on a background thread and loads it into the bind-card screen's
 * spinner data on the UI thread. doInBackground delegates to requestBankChannels and onPostExecute
 * to handleBankChannels. handleBankChannels writes bankChannels, bankNames and regionMap on the
 * activity, then asks it to build the spinner.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

class BankChannelTask extends JBBAsyncTask {
	/**
	 * 获取银行卡渠道列表
	 */
	
	
	private final bind_bankcard_activity activity;
	
	BankChannelTask(bind_bankcard_activity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestBankChannels((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleBankChannels((String)result);
	}
	
	protected String requestBankChannels(Void... params){
		// Posts the MyBanks.ChannelList call with no arguments and hands the raw response string
		// to onPostExecute.
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("MyBanks.ChannelList", null, false, activity));
	}
	
	protected void handleBankChannels(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			activity.bankChannels = JsonUtil.getBankCardChannelList(result);
			// The prompt is added before the channels, so it comes ahead of them in bankNames and
			// has no regionMap entry.
			activity.bankNames.add("请选择银行卡");
			for (int i = 0; i < activity.bankChannels.size(); i ++) {
				activity.bankNames.add(activity.bankChannels.get(i).getChannelName());
				// regionMap maps each channel's display name to its code, and BankSelectListener
				// reads it back when an entry is picked.
				activity.regionMap.put(activity.bankChannels.get(i).getChannelName(), activity.bankChannels.get(i).getChannelCode());
			}
			activity.setupBankSpinner();
		}
	}
}
