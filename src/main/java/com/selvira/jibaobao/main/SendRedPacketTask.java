/*
 * Sends a red packet and opens the sharing screen for it. request posts the user id, type, amount,
 * count, balance type and description, all read from the activity. handleSendResult stores the
 * returned "data" string as redPacketId and starts SendRedMoneyActivity with that id and the
 * description.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 发送红包 */
class SendRedPacketTask extends JBBAsyncTask {
	final ActivityCheckPayPsd_HongBao activity;
	
	SendRedPacketTask(ActivityCheckPayPsd_HongBao activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSendResult((String) result);
	}

	protected String request(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		// These values are fields of the activity, which must be set before the task starts.
		map.put("userId", activity.userId);
		map.put("type", activity.type);
		map.put("jine", activity.amount);
		map.put("num", activity.count);
		map.put("yueType", activity.balanceType);
		map.put("desc", activity.description);
		
		String json = HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyHongBaos.send", map, false, activity));
		return json;
	}
	
	protected void handleSendResult(String result) {
		super.onPostExecute(result);
		// A null or empty reply does nothing: there is no toast and no navigation.
		if (result != null && !result.equals("")) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				// No result code is checked, so any JSON reply with a "data" string counts as
				// success. A reply without "data" throws into the catch, which shows the failure
				// toast.
				activity.redPacketId = jsonObject.getString("data");
				
				Intent intent = new Intent();
				intent.putExtra("redId", activity.redPacketId);
				intent.putExtra("desc",activity.description);
				
				intent.setClass(activity, SendRedMoneyActivity.class);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "红包发送失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
