/*
 * Opens a detail screen for a tapped ad, chosen by its link type. "goods_detail" goes to
 * GoodsDetailActivity and "goods_detail_coupon" goes to VoucherDetailActivity, both with the goods
 * id under "goodsId". Any other link type does nothing.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.GuangGaoEntity;
import com.selvira.jibaobao.main.GoodsDetailActivity;
import com.selvira.jibaobao.main.VoucherDetailActivity;

class AdClickListener implements View.OnClickListener {
	final AdAdapter adapter;
	private final GuangGaoEntity ad;

	AdClickListener(AdAdapter adapter, GuangGaoEntity ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// equals is called on the link type itself, so an ad with a null link type throws here.
		if (ad.getLinkType().equals("goods_detail")) {
			intent.putExtra("goodsId",ad.getGoodsId());
			intent.setClass(adapter.context, GoodsDetailActivity.class);
		} else if (ad.getLinkType().equals("goods_detail_coupon")) {
			intent.putExtra("goodsId",ad.getGoodsId());
			intent.setClass(adapter.context, VoucherDetailActivity.class);
		} else {
			// Returning before startActivity is what makes unknown link types a no-op.
			return;
		}
		adapter.context.startActivity(intent);
	}
}
