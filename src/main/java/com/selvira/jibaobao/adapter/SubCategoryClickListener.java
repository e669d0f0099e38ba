/*
 * Returns the picked subcategory to the calling screen. It puts the id from index 1 under "cateId"
 * and the name from index 2 under "cateName", then sets result code 178 and finishes. That is the
 * same code CategoryConfirmClickListener uses, and nothing happens when the context is not an
 * Activity.
 */
package com.selvira.jibaobao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SubCategoryClickListener implements View.OnClickListener {
	final SubCategoryAdapter adapter;
	private final int position;

	SubCategoryClickListener(SubCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String categoryId = adapter.items.get(position)[1];
		intent.putExtra("cateName", adapter.items.get(position)[2]);
		intent.putExtra("cateId", categoryId);
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).setResult(
					178, intent);
			((Activity) adapter.context).finish();
		}
	}
}
