/*
 * Item-click handler for a list of shopping-screen ads that passes the ad at the clicked position
 * to activity.openLink.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.entity.ShoppingsIndex;

import java.util.List;

class ShoppingAdItemClickListener implements AdapterView.OnItemClickListener{
	final ShoppingActivity activity;
	private final List<ShoppingsIndex.GuangGao> items;

	ShoppingAdItemClickListener(ShoppingActivity shoppingActivity,
			List<ShoppingsIndex.GuangGao> guangGao) {
		this.activity = shoppingActivity;
		this.items = guangGao;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list is held by reference, so the position indexes it as it stands at click time; a
		// position past its end throws.
		activity.openLink(items.get(position));
	}
}
