/*
 * Requests one page of stores for the food screen and merges it into the list shown. The request
 * draws on the activity's filter state and the static location. The response either replaces
 * storeList on a fresh search or is appended on loadMore, and currentPage advances only when a
 * page actually returned stores. The loading and refresh indicators are stopped on every path.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class StoresListTask extends JBBAsyncTask {
	/**
	 * 获取商家列表
	 */
	private final food_main activity;
	private final String keyword;
	private final boolean loadMore;
	
	
	StoresListTask(food_main activity, Context context, String keyword, boolean loadMore) {
		super(context);
		this.activity = activity;
		this.keyword = keyword;
		this.loadMore = loadMore;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestStores((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleStores((String)result);
	}
	
	protected String requestStores(Void... params){
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("latitude", food_main.latitude+"");
		args.put("longitude", food_main.longitude+"");
		args.put("page", activity.currentPage+"");
		// Pages hold 10 stores. page comes from currentPage, which RefreshListener resets to 1 and
		// each non-empty response increments.
		args.put("pageSize", "10");
		if (!TextUtils.isEmpty(activity.searchKey)) {
			args.put("key", activity.searchKey);
		}
		//商家名称
		if(StringUtils.isNotEmpty(keyword)) {
			args.put("keywords", keyword);
		}
		//分类ID
		if (!TextUtils.isEmpty(activity.cityName)) {
			args.put("cateId", activity.cityName);
		}
		//地区ID
		if (!TextUtils.isEmpty(AppConfig.regionId)) {
			args.put("regionId", AppConfig.regionId);
		}else if(!TextUtils.isEmpty(AppConfig.cityId)){
			args.put("regionId", AppConfig.cityId);
		}
		// a region picked in the filter tab overrides the configured one
		if (!TextUtils.isEmpty(activity.areaName)) {
			args.put("regionId", activity.areaName);
		}
		//排序
		if (!TextUtils.isEmpty(activity.categoryName)) {
			args.put("orderBy", activity.categoryName);
		}
		//距离
		if (!TextUtils.isEmpty(activity.sortName)) {
			args.put("distance", activity.sortName);
		}
		return HttpClient.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("Stores.list", args, false, activity));
	}
	
	protected void handleStores(String result) {
		super.onPostExecute(result);
		if (StringUtils.isNotEmpty(result)) {
			this.activity.stores = JsonUtil.getStoresList(result);
			// An empty page on load-more only toasts and keeps the list. On a fresh search it
			// clears the list and shows the no-result view.
			if (this.activity.stores == null || this.activity.stores.size() == 0) {
				this.activity.loadingView.stopLoading();
				if(loadMore){
					CustomToast.showToast(activity, "无更多数据", 1000);
				}else{
					this.activity.storeList.clear();
					this.activity.storesAdapter.notifyDataSetChanged();
					this.activity.noResultLayout.setVisibility(View.VISIBLE);
				}
			}else{
				this.activity.noResultLayout.setVisibility(View.GONE);
				this.activity.loadingView.stopLoading();
				if(!loadMore) {
					this.activity.storeList.clear();
				}
				this.activity.storeList.addAll(this.activity.stores);
				this.activity.storesAdapter.notifyDataSetChanged();
				// currentPage is advanced only here, so an empty or failed response asks for the
				// same page next time.
				activity.currentPage++;
			}
		}else{
			// A null or empty response is treated as a network error.
			CustomToast.showToast(activity, "网络异常", 2000);
			this.activity.noResultLayout.setVisibility(View.VISIBLE);
			this.activity.loadingView.stopLoading();
		}
		// Both refresh indicators are released whichever way the load ended.
		this.activity.refreshView.onHeaderRefreshComplete();
		this.activity.refreshView.onFooterRefreshComplete();
	}
}
