/*
 * Loads one page of a store's recommended goods and merges it into the activity's goods list. The
 * background step reads storeId from the activity's intent and posts it with a page size of 10 and
 * the activity's page number. The main-thread step clears goods on a refresh, parses the reply
 * into pendingGoods, appends it and stops the matching spinner.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载推荐商品 异步任务
 */
class StoresTuiJianLoadTask extends JBBAsyncTask<Void, Void, String> {
	final StoresTuiJianListActivity activity;
	private final boolean loadMore;

	StoresTuiJianLoadTask(StoresTuiJianListActivity storesTuiJianListActivity,
			Context context,
			boolean loadMore) {
		super(context);
		this.activity=storesTuiJianListActivity;
		this.loadMore=loadMore;
	}

	@Override
	protected String doInBackground(Void... params) {
		// 商家主页访问过来 携带StoreID
		String storeId = activity.intent.getStringExtra("storeId");

		Map<String, String> map = new HashMap<String, String>();
		map.put("storeId", storeId);
		map.put("pageSize", "10");
		map.put("page", activity.page+"");

		String result = HttpClient
				.post("http://app.shop.example/Jbbs/call", PostUtil.createParams(
						"Stores.tuiJianGoods", map, false,activity));
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// 上拉 下拉刷新 适配
		if (!loadMore) {
			// 下拉刷新 清空列表数据
			activity.goods.clear();
		}

		activity.pendingGoods = JsonUtil.getStoresTuijianList(result);

		if (activity.pendingGoods == null || activity.pendingGoods.size() == 0) {
			CustomToast.showToast(activity, "没有数据了", 100);
		} else {
			activity.goods.addAll(activity.pendingGoods);
			activity.adapter.notifyDataSetChanged();
		}

		// loadMore decides which spinner stops: the footer after a pull-up and the header after a
		// pull-down.
		if (loadMore) {
			activity.pullToRefresh.onFooterRefreshComplete();
		} else {
			activity.pullToRefresh.onHeaderRefreshComplete();
		}
	}
}
