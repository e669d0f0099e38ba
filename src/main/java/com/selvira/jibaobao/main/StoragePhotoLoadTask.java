/*
 * Requests the photos of the store named by activity.storeId under the Stores.photoList method and
 * shows them in the environment grid.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.adapter.StorageGridAdapter;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class StoragePhotoLoadTask extends JBBAsyncTask<Void, Void, String> {
	final StorageDetailActivity activity;

	StoragePhotoLoadTask(StorageDetailActivity storageDetailActivity, Context context) {
		super(context);
		this.activity = storageDetailActivity;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// storeId // 门店id
		// pageSize // 显示条数
		// page // 当前页数

		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", activity.storeId);
		// Only the first page, with a page size of 100, is requested; no further pages are
		// fetched.
		params.put("pageSize", "100");
		params.put("page", "1");

		String result = HttpClient.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("Stores.photoList", params, false, activity));
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// An empty or null reply leaves activity.photos and the grid's adapter as they were.
		// Otherwise the parsed list replaces photos and a new adapter is built over it, and
		// StoragePhotoClickListener relies on this for its indexes.
		if (!TextUtils.isEmpty(result)) {
			activity.photos = JsonUtil.getStoresPhotos(result);
			activity.environmentGrid.setAdapter(new StorageGridAdapter(activity
					.getLayoutInflater(), activity.photos));
		}
	}
}
