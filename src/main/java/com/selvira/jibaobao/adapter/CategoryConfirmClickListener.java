/*
 * Returns the chosen top-level category to the calling screen. It uses element 0 of the category's
 * first subcategory entry as "cateId", sets result code 178 and finishes, but only when the
 * adapter's context is an Activity.
 */
package com.selvira.jibaobao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CategoryConfirmClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	private final int position;

	CategoryConfirmClickListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// If a category's subcategory list is empty, get(0) throws IndexOutOfBoundsException.
		String[] subCategory = adapter.categoryMap
				.get(adapter.categoryNames.get(position)).get(0);
		String categoryId = subCategory[0];
		intent.putExtra("cateId", categoryId);
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).setResult(
					178, intent);
			((Activity) adapter.context).finish();
		}
	}
}
