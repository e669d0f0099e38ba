/*
 * Fetches the first page of the user's collected stores and shows them in the collection
 * activity's store list. doInBackground builds and posts the request with the saved user id and
 * the activity's static location. onPostExecute passes the reply to showCollectList on the main
 * thread, which swaps the adapter data and stops the loading indicator.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 收藏列表请求任务类.
 */
class CollectListTask extends JBBAsyncTask {
    final Mine_collect_activity collectActivity;

    CollectListTask(Mine_collect_activity activity, Context context) {
        super(context);
        this.collectActivity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadCollectList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCollectList((String) result);
    }

    /**
     * Always asks for page 1 with 10 items, so entries beyond the tenth are not requested by this
     * task.
     */
    protected String loadCollectList(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",
                SharedPreferencesHelper.getValueByKey(collectActivity, "userId"));
        params.put("page", "1");
        params.put("pageSize", "10");
        // Latitude and longitude are static on the activity and sent in their default string form;
        // for example, 31.2 becomes "31.2".
        params.put("latitude", Mine_collect_activity.latitude + "");
        params.put("longitude", Mine_collect_activity.longitude + "");
        return HttpClient.post("http://service.example/Jbbs/call",
                PostUtil.createParams("MyCollectss.storeList", params, false,
                        collectActivity));
    }

    protected void showCollectList(String rData) {
        super.onPostExecute(rData);
        if (rData != null && !rData.equals("")) {
            collectActivity.stores = JsonUtil.getMyCollectStorage(rData);
            collectActivity.storeAdapter.setStores(collectActivity.stores);
            // The selection is reset each time the list is replaced from a non-empty reply.
            collectActivity.storeAdapter.clearSelection();
            collectActivity.storeAdapter.notifyDataSetChanged();
        }
        // Runs whether or not data arrived, so the indicator stops even on a null or empty reply.
        collectActivity.storeLoadingImage.stopLoading();
    }
}
