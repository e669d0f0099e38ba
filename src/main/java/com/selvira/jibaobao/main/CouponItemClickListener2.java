/*
 * Opens VoucherDetailActivity for the tapped coupon, passing the coupon's goods_id under the
 * "goodsId" extra.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.entity.CouponDetail;

class CouponItemClickListener2 implements AdapterView.OnItemClickListener {
	final food_main_business_activity activity;
	
	CouponItemClickListener2(food_main_business_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Reads the item from the list's adapter, not from a list held by the activity. The
		// adapter's items must be CouponDetail, or the cast throws.
		CouponDetail item = (CouponDetail) arg0.getAdapter().getItem(arg2);
		Intent intent = new Intent();
		intent.putExtra("goodsId", item.goods_id);
		intent.setClass(activity, VoucherDetailActivity.class);
		activity.startActivity(intent);
	}
}
