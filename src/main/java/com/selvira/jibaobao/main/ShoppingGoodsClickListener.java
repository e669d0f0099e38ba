/*
 * Opens GoodsDetailActivity for the tapped product, passing its goods_id as the goodsId extra.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.entity.Goods;

class ShoppingGoodsClickListener implements AdapterView.OnItemClickListener{
	final ShoppingActivity activity;

	ShoppingGoodsClickListener(ShoppingActivity shoppingActivity) {
		this.activity = shoppingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(),GoodsDetailActivity.class);
		// The position indexes activity.goodsList directly, and the rows line up because
		// ShoppingGoodsLoadTask gives that same list to goodsAdapter; an element that is not a
		// Goods.data makes the cast throw.
		intent.putExtra("goodsId", ((Goods.data) activity.goodsList.get(position)).goods_id);
		activity.startActivity(intent);
	}
}
