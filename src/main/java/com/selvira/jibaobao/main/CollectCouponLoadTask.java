/*
 * Loads the first page of the user's collected coupons, ten items, and shows them in the
 * activity's coupon adapter. The user id comes from the global AppConfig.userId rather than from
 * the constructor. The raw response goes straight to the coupon parser, with no result check or
 * decoding. A non-empty response replaces the activity's coupons, clears the adapter's selection
 * and gives it the new list. The loading image is stopped either way.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class CollectCouponLoadTask extends JBBAsyncTask {
	final Mine_collect_activity activity;



	CollectCouponLoadTask(Mine_collect_activity activity, Context context) {
		super(context);
		this.activity = activity;
	}



	@Override
	protected Object doInBackground(Object... params) {
		return requestCollectCoupons((Void[])params);
	}
	
	
	protected String requestCollectCoupons(Void[] params){
    	Map<String, String> bizParams = new HashMap<String, String>();
    	// Read when the background step runs, so it uses whatever AppConfig.userId holds at that
    	// moment.
    	bizParams.put("userId",AppConfig.userId);
    	bizParams.put("page", "1");
    	bizParams.put("pageSize","10");
    	return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyCollectss.couponList", bizParams, false, activity));
	}




	@Override
	protected void onPostExecute(Object result) {
		handleCollectCoupons((String) result);
	}
	

	protected void handleCollectCoupons(String result){
		super.onPostExecute(result);
		// Only null and empty responses are skipped; any other text is handed to the parser as it
		// is.
		if(result!=null && !result.equals("")){
			activity.coupons = JsonUtil.getMyCollectConpon(result);
			// The selection is cleared before the new list is set, so a choice made on the old
			// list does not carry over.
			activity.couponAdapter.clearSelection();
			activity.couponAdapter.setCoupons(activity.coupons);
			activity.couponAdapter.notifyDataSetChanged();
		}
		// Outside the check, so the loading image also stops when the response was null or empty.
		activity.couponLoadingImage.stopLoading();
	}

}
