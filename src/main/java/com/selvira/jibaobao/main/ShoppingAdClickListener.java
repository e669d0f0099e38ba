/*
 * Click handler for a single shopping-screen ad. The ad is fixed when the listener is built, and
 * every click hands that same ad to activity.openLink.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import com.selvira.jibaobao.entity.ShoppingsIndex;

class ShoppingAdClickListener implements View.OnClickListener{
	final ShoppingActivity activity;
	private final ShoppingsIndex.GuangGao ad;

	ShoppingAdClickListener(ShoppingActivity shoppingActivity,
			ShoppingsIndex.GuangGao ad) {
		this.activity = shoppingActivity;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		activity.openLink(ad);
	}
}
