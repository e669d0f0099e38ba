/*
 * Opens food_main_business_activity for one store when its main row area is tapped. The store's
 * name, average rating, comment count, address, store id and category id travel as intent extras
 * under fixed keys, which the receiving activity must read by the same names. The context comes
 * from the adapter's LayoutInflater.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.StoresListEntity;
import com.selvira.jibaobao.main.food_main_business_activity;

class StoresClickListener implements View.OnClickListener {
	final StoresListAdapter adapter;
	private final StoresListEntity store;

	StoresClickListener(StoresListAdapter adapter_, StoresListEntity store_) {
		this.adapter = adapter_;
		this.store = store_;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("storesName", store.getStore_name());
		intent.putExtra("storesXj", store.getAvgxingji());
		intent.putExtra("storesCommentCount", store.getCommentCount());
		intent.putExtra("storesAddress", store.getAddress());
		intent.putExtra("storeId", store.getStore_id());
		intent.putExtra("cateId", store.getCate_id());
		intent.setClass(adapter.inflater.getContext(),
				food_main_business_activity.class);
		adapter.inflater.getContext().startActivity(intent);

	}

}
