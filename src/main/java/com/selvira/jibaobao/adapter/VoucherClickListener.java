/*
 * Opens VoucherDetailActivity for a store's first coupon when its voucher strip is tapped, sending
 * that coupon's goods id under goodsId. The list is read at click time, so it must still hold at
 * least one StoresConpon then.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.StoresConpon;
import com.selvira.jibaobao.entity.StoresListEntity;
import com.selvira.jibaobao.main.VoucherDetailActivity;

class VoucherClickListener implements View.OnClickListener {
	final StoresListAdapter adapter;
	private final StoresListEntity store;

	VoucherClickListener(StoresListAdapter adapter_, StoresListEntity store_) {
		this.adapter = adapter_;
		this.store = store_;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("goodsId", ((StoresConpon) store.getList().get(0)).getGoods_id());
		intent.setClass(adapter.inflater.getContext(),
				VoucherDetailActivity.class);
		adapter.inflater.getContext().startActivity(intent);

	}

}
