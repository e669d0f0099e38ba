/*
 * Fetches one goods item's detail through GoodsServiceImpl in the background. It then stores the
 * detail JSON, the entity and the parsed collect state on GoodsDetailActivity before asking the
 * activity to show it.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.GoodsDetail;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;

class LoadGoodsDetailTask extends JBBAsyncTask {

	final GoodsDetailActivity activity;
	
	LoadGoodsDetailTask(GoodsDetailActivity goodsDetailActivity, Context context) {
		super(context);
		this.activity = goodsDetailActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadGoodsDetail((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
	    showGoodsDetail((GoodsDetail)result);
	}

	protected GoodsDetail loadGoodsDetail(String... params) {
		// Only the first parameter is used, so execute must be given at least one string.
		return new GoodsServiceImpl(activity.getApplicationContext()).getGoodsDetail(params[0]);
	}

	protected void showGoodsDetail(GoodsDetail goodsDetail) {
		if(goodsDetail != null){
			activity.detail = goodsDetail.goodsDetailJson;
			activity.goodsDetail = goodsDetail;
			activity.collectState = Integer.parseInt(goodsDetail.collect);
			activity.showGoodsDetail(goodsDetail);
		}
		super.onPostExecute(goodsDetail);
		// The progress dialog is closed even when the fetch returned null.
		PromptManager.closeProgressDialog();
	}
}
