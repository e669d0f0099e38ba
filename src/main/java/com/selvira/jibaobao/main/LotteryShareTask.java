/*
 * Reports a scratch-card share for the current user and the static order id with the
 * GuaJiangs.guajiangShare call. On success the web view is set up again, but only when the static
 * status field is non-empty. On failure the server's msg value is shown for one second.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 刮奖分享的异步任务
 */
class LotteryShareTask extends JBBAsyncTask {
    final ChouJiangActivity activity;

    LotteryShareTask(ChouJiangActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestShare((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleShareResult((String) result);
    }

    protected String requestShare(Void... params) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userId", activity.userId);
        // The order id is read from the static field when the request runs, so the request uses
        // whatever value the screen last set.
        reqParams.put("orderId", ChouJiangActivity.orderId);
        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "GuaJiangs.guajiangShare", reqParams, false, activity));
    }

    protected void handleShareResult(String result) {
        super.onPostExecute(result);

        if (JsonUtil.checkResult(result)) {
            // A null or empty status skips the reload but shows no message either.
            if (null != ChouJiangActivity.status
                    && !"".equals(ChouJiangActivity.status)) {
                activity.initWebView();
            }
        } else {
            CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"),
                    1000);
        }
    }
}
