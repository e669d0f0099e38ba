/*
 * Loads one page of goods for the shopping screen, using the activity's pageNumber and pageSize,
 * and appends it to goodsList.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.Goods;
import com.selvira.jibaobao.util.JBBAsyncTask;

class ShoppingGoodsLoadTask extends JBBAsyncTask<Void, Void, Goods> {
	final ShoppingActivity activity;

	ShoppingGoodsLoadTask(ShoppingActivity shoppingActivity, Context context) {
		super(context);
		this.activity = shoppingActivity;
	}

	@Override
	protected com.selvira.jibaobao.entity.Goods doInBackground(Void... params) {
		return new GoodsServiceImpl(activity.getApplicationContext())
				.listGoods("", "", "1", "", "", "",
						String.valueOf(activity.pageNumber),
						String.valueOf(activity.pageSize));
	}

	@Override
	protected void onPostExecute(Goods goods) {
		super.onPostExecute(goods);
		// A null or empty page rolls pageNumber back. A pull-up that moved it from 3 to 4 and got
		// nothing leaves it at 3, so the next pull-up asks for page 4 again.
		if (goods != null && goods.data != null && goods.data.size() > 0) {
			activity.goodsList.addAll(goods.data);
		}else {
			// 没有新数据时退回页码
			activity.pageNumber -= 1;
		}
		activity.goodsAdapter.setGoodsList(activity.goodsList);
		activity.goodsAdapter.notifyDataSetChanged();
		// Both spinners are stopped, because this task does not know which gesture started it.
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}
}
