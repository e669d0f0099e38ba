/*
 * Loads the user's coupons and adds them to the list shown by the coupon activity. doInBackground
 * posts the request with the configured user id. onPostExecute hands the reply to showCouponList
 * on the main thread, which either fills the list or reveals the empty layout.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 优惠券列表请求任务类
 */
class CouponListTask extends JBBAsyncTask {
    final Mine_quan_activity quanActivity;

    CouponListTask(Mine_quan_activity mine_quan_activity, Context context) {
        super(context);
        quanActivity = mine_quan_activity;
    }

    @Override
    protected Object doInBackground(Object... paramss) {
        return requestCouponList((Void[]) paramss);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCouponList((String) result);
    }

    protected String requestCouponList(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AppConfig.userId);
        return HttpClient
                .post("http://service.example/Jbbs/call", PostUtil.createParams(
                        "MyCoupons.list", params,
                        false, quanActivity));
    }

    protected void showCouponList(String rData) {
        super.onPostExecute(rData);
        if (rData != null && !rData.equals("")) {
            // Appends rather than replaces, so a second run on the same activity adds its results
            // after the first run's.
            quanActivity.coupons.addAll(JsonUtil.getConpon(rData));
            quanActivity.couponAdapter.notifyDataSetChanged();
            // The progress dialog is closed only on this branch; on a null or empty reply it is
            // not closed here, and the empty layout is shown instead.
            PromptManager.closeProgressDialog();
        } else {
            quanActivity.emptyLayout.setVisibility(View.VISIBLE);
        }

    }
}
