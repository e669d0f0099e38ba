/*
 * Fetches the shopping home index in the background and lets ShoppingActivity render it, then
 * closes the progress dialog whether or not data came back.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.ShoppingsIndex;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;

class ShoppingIndexLoadTask extends JBBAsyncTask<Void, Void, ShoppingsIndex> {
	final ShoppingActivity activity;

	ShoppingIndexLoadTask(ShoppingActivity shoppingActivity, Context context) {
		super(context);
		this.activity = shoppingActivity;
	}

	/**
	 * This override does not call super, so nothing from the base onPreExecute runs for this task.
	 */
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ShoppingsIndex doInBackground(Void... arg0) {
		return new GoodsServiceImpl(activity.getApplicationContext())
				.getShoppingsIndex();
	}

	@Override
	protected void onPostExecute(ShoppingsIndex result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.renderIndex(result);
			// The header spinner is stopped only when the result is not null and the refresh view
			// is on screen.
			if (activity.refreshView.isShown()) {
				activity.refreshView.onHeaderRefreshComplete();
			}
		}
		PromptManager.closeProgressDialog();
	}
}
