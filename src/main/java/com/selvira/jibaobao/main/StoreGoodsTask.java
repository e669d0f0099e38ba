/*
 * Loads a store's index data for the coupon shown in VoucherDetailActivity and fills the
 * recommendation grid with that store's goods. The store id comes from couponDetail, so
 * couponDetail must be set before the task runs. The grid's layout is hidden when the goods list
 * is null or empty and is shown with a GoodsNameAdapter otherwise. A failed result check changes
 * nothing.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.GoodsNameAdapter;
import com.selvira.jibaobao.entity.StoresDetail;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class StoreGoodsTask extends JBBAsyncTask {
	final VoucherDetailActivity activity;
	
	StoreGoodsTask(VoucherDetailActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestStoreGoods((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showStoreGoods((String) result);
	}

	protected String requestStoreGoods(Void...params) {
		Map<String, String> map = new HashMap<String, String>();
		// couponDetail is read when the background work runs, not when the task is constructed.
		map.put("storeId", activity.couponDetail.store_id);
		String param = PostUtil.createParams("Stores.index",
				map, false, activity);
		String result = HttpClient.post("http://api.mall.example/service/call", param);
		return result;
	}

	protected void showStoreGoods(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {

			StoresDetail storesDetail = JsonUtil.getStoresDetail(result);

			// A null goods list and an empty one are treated alike, and both hide the section.
			if (storesDetail.getGoods() == null
					|| storesDetail.getGoods().size() == 0) {
				activity.recommendLayout.setVisibility(View.GONE);
			} else {
				activity.recommendLayout.setVisibility(View.VISIBLE);
				activity.recommendGrid.setAdapter(new GoodsNameAdapter(
						activity, storesDetail.getGoods()));
			}
		}
	}
}
