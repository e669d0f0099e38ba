/*
 * Background task that fetches the voucher goods' spec map through the activity's voucherHelper
 * and stores a key from it as orderNo. CreateVoucherOrderTask uses orderNo as the key of its order
 * list.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.entity.GoodsSpecs;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.Map;
import java.util.Set;

class VoucherGoodsSpecsTask extends JBBAsyncTask
{

    final WriteVoucherOrderActivity activity;
    VoucherGoodsSpecsTask(WriteVoucherOrderActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestVoucherGoodsSpecs((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleVoucherGoodsSpecsResult((Map<String, GoodsSpecs>) object);
    }

    protected Map<String, GoodsSpecs> requestVoucherGoodsSpecs(Void... params)
    {
        return activity.voucherHelper.getGoodsSpecs(activity.goodsId);
    }

    protected void handleVoucherGoodsSpecsResult(Map<String, GoodsSpecs> specsMap)
    {
        super.onPostExecute(specsMap);
        if(null != specsMap){
            Set<String> set = specsMap.keySet();
            if(null != set){
                // Each pass overwrites orderNo, so it ends as the last key in the map's iteration
                // order; a one-entry map yields its only key, and an empty map leaves orderNo
                // unchanged.
                for(String key : set){
                    activity.orderNo = key;
                }
            }
        }
    }

}
