/*
 * Asks the service for nearby listings around VoucherDetailActivity's static latitude and
 * longitude, then binds the parsed list to the activity's other list view. The request is a
 * parameter map wrapped by PostUtil.createParams with the method name and posted through
 * HttpClient. The raw response string goes straight to onPostExecute.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class NearbyCouponTask extends JBBAsyncTask {
	final VoucherDetailActivity activity;
	
	NearbyCouponTask(VoucherDetailActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestNearbyCoupons((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showNearbyCoupons((String) result);
	}

	protected String requestNearbyCoupons(Void...params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", "1");
		map.put("pageSize", "5");
		// Concatenating with "" turns the static coordinates into strings. They are read when the
		// request is built, so a value set after the task starts is not used.
		map.put("latitude", "" + VoucherDetailActivity.latitude);
		map.put("longitude", "" + VoucherDetailActivity.longitude);
		map.put("orderBy", "eg.add_time");
		map.put("ascDesc", "desc");

		String param = PostUtil.createParams(
				"GuangGaoHtmls.fujinyouhui", map, false, activity.getApplicationContext());
		String result = HttpClient.post("http://api.mall.example/service/call", param);
		return result;
	}

	protected void showNearbyCoupons(String result) {
		super.onPostExecute(result);
		// When the check fails, nothing is bound and neither layout becomes visible.
		if (JsonUtil.checkResult(result)) {
			activity.recommendList = JsonUtil.getHomePageList(result);

			// The adapter is set before the empty check, so an empty or null list still replaces
			// whatever the list view showed before.
			activity.recommendAdapter = new NearbyAdapter(activity, activity.recommendList);
			activity.otherListView.setAdapter(activity.recommendAdapter);
			
			// An empty or null list shows otherVisitView, and any other list shows otherLayout.
			// The view not chosen keeps its visibility.
			if(activity.recommendList == null || activity.recommendList.size() == 0){
				activity.otherVisitView.setVisibility(View.VISIBLE);
			}else{
				activity.otherLayout.setVisibility(View.VISIBLE);
			}

		}
	}
}
