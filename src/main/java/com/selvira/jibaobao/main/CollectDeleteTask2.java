/*
 * Deletes collection entries on the server for the current user and, on a positive reply, lowers
 * the locally stored collection count and reloads the list. doInBackground posts the request off
 * the main thread. onPostExecute hands the reply to onCollectDeleted on the main thread, which
 * reads the activity's count and selection fields.
 */
package com.selvira.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 我的收藏 删除请求任务类
 */
class CollectDeleteTask2 extends JBBAsyncTask {
    final Mine_collect_activity collectActivity;

    CollectDeleteTask2(Mine_collect_activity activity, Context context) {
        super(context);
        collectActivity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCollectDelete((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCollectDeleted((String) result);
    }

    /**
     * Reads only indexes 1 and 2 of the execute arguments, as item id and type, so the caller must
     * pass at least three strings.
     */
    protected String requestCollectDelete(String... data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AppConfig.userId);
        params.put("itemId", data[1]);
        params.put("type", data[2]);
        return HttpClient.post("http://service.example/Jbbs/call",
                PostUtil.createParams("MyCollectss.delete", params, false,
                        collectActivity));
    }

    protected void onCollectDeleted(String rData) {
        super.onPostExecute(rData);
        Log.i("Mine_collect_activity", rData);
        // A null or empty reply counts as failure and leaves both the stored count and the list
        // untouched.
        if (rData != null && !rData.equals("")) {
            if (JsonUtil.deleteMyCollect(rData)) {
                ContentValues con = new ContentValues();
                // The count is stored as text; for example, 12 collected with 3 selected gives
                // "9".
                con.put("collectCount", (collectActivity.collectCount - collectActivity.selectedCount) + "");
                JBBApplication.getUserDao().update(con, collectActivity.userId);
                // The list is reloaded only after a delete the reply confirms, and after the new
                // count has been written.
                collectActivity.loadCollections();
            }
        }
    }
}
