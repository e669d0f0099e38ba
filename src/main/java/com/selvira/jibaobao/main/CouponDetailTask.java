/*
 * Fetches the details of one bought voucher and appends a row for it to the purchase screen. The
 * background step posts MyCoupons.detail for the order with the buyer type. The UI step
 * URL-decodes and DES-decrypts the data field and parses a coupon entity from it. It then puts the
 * goods name on the price view and inflates an item_voucher_code row showing a one-based label and
 * the voucher code. Any failure along that chain, including a null reply, ends in a failure toast.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.entity.ConponEntity;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CouponDetailTask extends JBBAsyncTask {
    final BuyConponActivity activity;
    private final String orderId;
    /**
     * A zero-based index used only for the row label: position 0 shows as 代金券1 and position 2 as
     * 代金券3.
     */
    private final int position;

    CouponDetailTask(BuyConponActivity activity, Context context, String orderId, int position) {
        super(context);
        this.activity = activity;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The parameters are cast to View[] but are not used by the request.
        return requestCouponDetail((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCouponDetail((String) result);
    }

    protected String requestCouponDetail(View... params) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userId", AppConfig.userId);
        reqParams.put("orderId", orderId);
        reqParams.put("type", "buyer");
        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "MyCoupons.detail", reqParams, false,
                activity));
    }

    protected void showCouponDetail(String result) {
        super.onPostExecute(result);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            String data = (String) jsonObject.get("data");
            data = URLDecoder.decode(data, "utf-8");
            data = DESUtil.decode(data,
                    "DES_KEY_PLACEHOLDER");
            ConponEntity conpon = JsonUtil.getConponDetail(data);
            // The goods name is written to the price view, so each later voucher overwrites it
            // with the same or another name.
            activity.priceView.setText(conpon.getGoods_name());

            // Each run adds one row to the voucher layout. When several tasks run, rows appear in
            // reply order, which may differ from position order.
            View v = LayoutInflater.from(activity).inflate(
                    R.layout.item_voucher_code, null);
            TextView voucherCodeNameView = (TextView) v
                    .findViewById(R.id.tv_voucher_code_name);
            TextView voucherCodeSimpleView = (TextView) v
                    .findViewById(R.id.tv_voucher_code);
            voucherCodeNameView.setText("代金券" + (position + 1));
            voucherCodeSimpleView.setText(conpon.getCode());
            activity.voucherLayout.addView(v);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取代金券详情失败", Toast.LENGTH_SHORT).show();
        }
    }

}
