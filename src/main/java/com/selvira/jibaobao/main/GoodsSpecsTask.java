/*
 * Background task that loads the spec map for the activity's goodsId through GoodsServiceImpl,
 * then on the UI thread stores it in WriteGoodsOrderActivity.specs and has the activity render it.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.entity.GoodsSpecs;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.Map;

class GoodsSpecsTask extends JBBAsyncTask
{

    final WriteGoodsOrderActivity activity;
    GoodsSpecsTask(WriteGoodsOrderActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestGoodsSpecs((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleGoodsSpecsResult((Map<String, GoodsSpecs>) object);
    }

    protected Map<String, GoodsSpecs> requestGoodsSpecs(Void... params)
    {
        // The service is created with the application context rather than the activity itself.
        GoodsServiceImpl goodsService = new GoodsServiceImpl(activity.getApplicationContext());
        return goodsService.getGoodsSpecs(activity.goodsId);
    }

    protected void handleGoodsSpecsResult(Map<String, GoodsSpecs> specsMap)
    {
        super.onPostExecute(specsMap);
        // A null map leaves any earlier specs in place and skips rendering.
        if(specsMap != null){
            activity.specs = specsMap;
            activity.renderSpecs();
        }
    }

}
