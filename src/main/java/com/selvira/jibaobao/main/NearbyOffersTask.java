/*
 * Fetches the first five nearby offers around the coordinates held in Fragment_head's static
 * latitude and longitude. request posts page 1, page size 5 and the coordinates.
 * handleNearbyResult parses the reply into HomePageFJYH items. Only when at least one item comes
 * back does it show the "others also visited" heading and install a new NearbyAdapter on moreList,
 * also storing it in listAdapter.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.entity.HomePageFJYH;
import com.selvira.jibaobao.fragment.Fragment_head;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 获取附近的人都在逛 */
class NearbyOffersTask extends JBBAsyncTask {
	final food_main_business_activity activity;
	
	NearbyOffersTask(food_main_business_activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleNearbyResult((String) result);
	}
	
	/** 发送请求 */
	protected String request(Void... params) {
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("page", "1");
		requestMap.put("pageSize", "5");
		// Appending "" turns the numeric coordinate into its string form, so 31.23 becomes
		// "31.23".
		requestMap.put("latitude", Fragment_head.latitude + "");
		requestMap.put("longitude", Fragment_head.longitude + "");
		String json = HttpClient.post("http://app.mall.example/Jbbs/call",PostUtil.createParams("GuangGaoHtmls.fujinyouhui", requestMap, false,activity));
		return json;
	}
	
	/** 获取返回数据 */
	protected void handleNearbyResult(String result) {
		super.onPostExecute(result);
		// A null or empty reply leaves the heading and the list as they were.
		if (!TextUtils.isEmpty(result)) {
			List<HomePageFJYH> listAdver = JsonUtil.getHomePageList(result);
			// A null or empty parse result also changes nothing.
			if (listAdver != null && listAdver.size() != 0) {
				activity.otherVisitText.setVisibility(View.VISIBLE);
				activity.otherVisitText.setText(activity.getResources().getString(R.string.other_man_visit_text));
				activity.listAdapter = new NearbyAdapter(activity, listAdver);
				activity.moreList.setAdapter(activity.listAdapter);
			}
		}
	}
}
