/*
 * Fetches a store's details for the business page. request sends storeId, plus the logged-in
 * userId only when one is saved in shared preferences. handleStoreResult checks result_code. On
 * 200 it stores the parsed detail in storeDetail, derives collectState from the detail's collect
 * value and calls showStoreDetail. Any other code shows a network error toast for 1000 ms.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取门店详情 */
class StoreInfoTask extends JBBAsyncTask {
	final food_main_business_activity activity;
	
	StoreInfoTask(food_main_business_activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleStoreResult((String) result);
	}
	
	/** 发送获取门店详情请求 */
	protected String request(Void... params) {
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("storeId", activity.storeId);
		// Without a saved userId, the key is left out rather than sent empty.
		if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(activity, "userId"))) {
			requestMap.put("userId",SharedPreferencesHelper.getValueByKey(activity, "userId"));
		}
		String json = HttpClient.post("http://app.mall.example/Jbbs/call",PostUtil.createParams("Stores.index", requestMap, false,activity));
		return json;
	}
	
	/** 处理服务器返回的门店详情信息 */
	protected void handleStoreResult(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				// The value is converted through its string form, so both 200 and "200" parse.
				String resultCode = jsonObject.get("result_code").toString();

				// Only JSONException is caught below; a NumberFormatException from this line or
				// from the collect value is not caught here.
				int i = Integer.parseInt(resultCode);
				if (i == 200) {
					activity.storeDetail = JsonUtil.getStoresDetail(result);
					// collect must be a decimal integer string; "1" gives a collectState of 1.
					activity.collectState = Integer.parseInt(activity.storeDetail.getCollect());
					activity.showStoreDetail();
				} else {
					CustomToast.showToast(activity, "当前网络异常", 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
