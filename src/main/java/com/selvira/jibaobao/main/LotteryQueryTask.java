/*
 * Loads a user's prize records with the ChouJiangs.query call and shows them in the activity's
 * list. Only a reply whose result_code parses to 200 creates a new adapter. Other codes, empty
 * replies and parse errors leave the list unchanged.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.adapter.LotteryRecordAdapter;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.entity.choujiang_query_entity;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载个人中奖纪录的异步任务
 */
class LotteryQueryTask extends JBBAsyncTask {

    final Choujiang_query activity;
    /**
     * The user id is passed in by the caller rather than read from the activity.
     */
    private final String userId;

    LotteryQueryTask(Choujiang_query activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestQuery((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleQueryResult((String) result);
    }

    protected String requestQuery(Void... params) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userId", userId);
        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "ChouJiangs.query", reqParams, false,
                activity));
    }

    protected void handleQueryResult(String result) {

        super.onPostExecute(result);

        if (result != null && !result.equals("")) {
            try {

                // A missing or non-numeric code makes parseInt throw. The catch below absorbs it,
                // so such replies are ignored just like codes other than 200.
                int code = Integer.parseInt(JsonUtil.getValue(result,
                        "result_code"));
                if (code == 200) {
                    List<choujiang_query_entity> list = JsonUtil
                            .getjiangEntity(result);
                    // The adapter is kept on the activity, replacing any earlier one, so the
                    // activity can reach the same instance later.
                    activity.adapter = new LotteryRecordAdapter(activity,
                            activity.getLayoutInflater(), list);
                    activity.listView.setAdapter(activity.adapter);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
