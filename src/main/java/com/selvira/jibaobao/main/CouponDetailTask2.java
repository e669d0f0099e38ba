/*
 * Loads one coupon's details and fills the details screen. The request sends the saved userId and
 * the intent's orderId to MyCoupons.detail. The reply's data field is URL-decoded and then
 * DES-decoded into a coupon object, which replaces activity.coupon. Name, validity, code text and
 * a QR code are then set on Mine_quan_details_activity. A failed result check shows the server's
 * msg as a toast instead.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载代金劵详情
 */
class CouponDetailTask2 extends JBBAsyncTask{

    final Mine_quan_details_activity activity;

    CouponDetailTask2(Mine_quan_details_activity activity,Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDetail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDetail((String)result);
    }

    protected String requestDetail(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
        // getStringExtra gives null when the launching intent carries no orderId extra.
        map.put("orderId", activity.getIntent().getStringExtra("orderId"));
        return HttpClient
                .post("http://app.shop.example/api/call", PostUtil.createParams("MyCoupons.detail", map, false, activity));
    }

    protected void showDetail(String result){
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String data = jsonObj.getString("data");
                // The order of decoding matters: the data string is URL-decoded as UTF-8 first,
                // and only then DES-decoded.
                String aesDecode = DESUtil.decode(URLDecoder.decode(data, "utf-8"),
                        "DES_KEY_PLACEHOLDER");
                activity.coupon = JsonUtil.getConponDetail(aesDecode);
                activity.nameText.setText(activity.coupon.getGoods_name());// 设置代金券名称

                String end_time = activity.coupon.getEnd_time();
                // A missing end time, whether null, empty or the literal text null, is shown as
                // long-term validity.
                if (end_time == null || "".equals(end_time) || "null".equals(end_time)) {
                    activity.dateText.setText("长期有效");// 设置是否过期
                } else {
                    // Otherwise the end time is parsed as a long and formatted by
                    // StringUtils.getDate with style 1; a non-numeric value throws and is caught
                    // below.
                    activity.dateText.setText("有效日期："
                            + StringUtils.getDate(Long.parseLong(activity.coupon.getEnd_time()), 1));// 设置是否过期
                }
                activity.pwdText.setText(activity.coupon.getCode());// 设置密码

                activity.showQrCode(activity.coupon.getCode());// 设置二维码

            } catch (Exception e) {
                // Any exception stops the remaining views from being filled; the trace is printed
                // and no toast is shown.
                e.printStackTrace();
            }
        } else {
            CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"), 1000);
        }
    }
}
