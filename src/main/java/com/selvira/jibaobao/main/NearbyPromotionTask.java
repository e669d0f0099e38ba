/*
 * Loads nearby promotions for the goods detail screen and shows them in its recommendation list.
 * The request always asks for page 1 with 10 items. It sends the coordinates held in
 * GoodsDetailActivity's static latitude and longitude fields, so those must be set before the task
 * runs.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class NearbyPromotionTask extends JBBAsyncTask {

    final GoodsDetailActivity activity;

    NearbyPromotionTask(GoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return requestNearbyPromotions((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        showNearbyPromotions((String) result);
    }

    protected String requestNearbyPromotions(Void... params) {
        Map<String , String> map = new HashMap<String , String>();
        map.put("page", "1");
        map.put("pageSize", "10");
        // Appending "" turns the coordinates into the strings the parameter map needs.
        map.put("latitude", GoodsDetailActivity.latitude + "");
        map.put("longitude", GoodsDetailActivity.longitude + "");
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("GuangGaoHtmls.fujinyouhui",map,false,activity.getApplicationContext()));
    }

    protected void showNearbyPromotions(String json) {
        super.onPostExecute(json);
        // A null or empty reply keeps the previous list and adapter. Otherwise the parsed list
        // replaces favorableList and a new NearbyAdapter is bound.
        if (!TextUtils.isEmpty(json)) {
            activity.favorableList = JsonUtil.getHomePageList(json);
            activity.recommendAdapter = new NearbyAdapter(activity.getApplicationContext(), activity.favorableList);
            activity.otherVoucherList.setAdapter(activity.recommendAdapter);

        }
    }
}
