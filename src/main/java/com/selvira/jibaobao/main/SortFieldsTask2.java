/*
 * Fetches the store sort options from the server and rebuilds the food screen's sort list. Each
 * non-empty label from the returned RankWordStore is appended in a fixed order. buildFieldNameMap
 * turns the same bean into sortMap, which links each label to its field. The list is then passed
 * to sortTab.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.entity.RankWordStore;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SortFieldsTask2 extends JBBAsyncTask {
	/**
	 * 获取配置字段
	 */
	private final food_main activity;

	SortFieldsTask2(food_main activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestSortFields((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSortFields((String) result);
	}

	protected String requestSortFields(Void... params) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("type", "store");
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("Configs.sortFields", args, false, activity));
	}

	protected void handleSortFields(String result) {
		super.onPostExecute(result);
		// A null response or a null bean keeps the earlier sort items.
		if (null != result) {
			RankWordStore sortbean = JsonUtil.getRankWordStore(result);
			if (null != sortbean) {
				// The list is cleared only once a bean is in hand, so a failed load never empties
				// it.
				this.activity.sortItems.clear();
				// Empty labels are skipped, so positions depend on which fields came back; if
				// distance is missing, sales moves to index 1.
				if (!TextUtils.isEmpty(sortbean.getAdd_time_desc())) {
					this.activity.sortItems.add(sortbean.getAdd_time_desc());
				}
				if (!TextUtils.isEmpty(sortbean.getDistance_asc())) {
					this.activity.sortItems.add(sortbean.getDistance_asc());
				}
				if (!TextUtils.isEmpty(sortbean.getSum_sales_desc())) {
					this.activity.sortItems.add(sortbean.getSum_sales_desc());
				}
				if (!TextUtils.isEmpty(sortbean.getSum_comments_desc())) {
					this.activity.sortItems.add(sortbean.getSum_comments_desc());
				}
				if (!TextUtils.isEmpty(sortbean.getSum_coupons_desc())) {
					this.activity.sortItems.add(sortbean.getSum_coupons_desc());
				}
				if (!TextUtils.isEmpty(sortbean.getRenjun_asc())) {
					this.activity.sortItems.add(sortbean.getRenjun_asc());
				}
				if (!TextUtils.isEmpty(sortbean.getRenjun_desc())) {
					this.activity.sortItems.add(sortbean.getRenjun_desc());
				}
				activity.sortMap = activity.buildFieldNameMap(sortbean);
				this.activity.sortTab.setItemList(this.activity.sortItems);
			}
		}

	}
}
