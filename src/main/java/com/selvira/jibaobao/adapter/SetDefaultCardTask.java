/*
 * Runs the request that makes a card the user's default. doInBackground builds userId and bankId
 * params, wraps them with PostUtil.createParams under "MyBanks.saveDefault" and posts them with
 * HttpClient. onPostExecute toasts the reply's "msg" field. The context is reached through
 * listener, then adapter.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.BankCardEntity;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SetDefaultCardTask extends JBBAsyncTask {
	final CardDefaultClickListener listener;
	private final BankCardEntity card;

	SetDefaultCardTask(CardDefaultClickListener listener, Context context,BankCardEntity card) {
		super(context);
		this.listener = listener;
		this.card = card;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because the caller passes a Void[] array.
		return requestSetDefault((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	protected String requestSetDefault(Void... params) {
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("userId", AppConfig.userId);
		// The numeric card id is turned into a string by concatenating it with an empty string.
		params1.put("bankId",card.getId()+"");
		String HTTP_URL = "http://app.example/Jbbs/call";
		String content = PostUtil.createParams("MyBanks.saveDefault", params1, false, listener.adapter.context);
		String result = HttpClient.post(HTTP_URL, content);
		return result;
	}
	protected void showResult(String result) {
		// The parent's post-execute handling runs before the toast is shown.
		super.onPostExecute(result);
		Toast.makeText(listener.adapter.context, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
	}
}
