/*
 * Fetches a coupon's detail off the main thread and hands it to VoucherDetailActivity. The
 * background step calls GoodsServiceImpl with the first two task arguments. The result step then
 * shows the no-result layout, or fills the activity's fields and starts its display and goods
 * loading, and closes the progress dialog.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;

class CouponDetailTask3 extends JBBAsyncTask {
    final VoucherDetailActivity activity;

    CouponDetailTask3(VoucherDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The task must be started with a String array of at least two entries, since both params[0]
     * and params[1] are read.
     */
    protected CouponDetail loadCouponDetail(String[] params) {
        return new GoodsServiceImpl(this.activity.getApplicationContext()).getCouponDetail(params[0], params[1]);
    }

    protected void onCouponDetailLoaded(CouponDetail detail) {
        if (detail != null) {
            if (detail.result_code == 0) {
                this.activity.noResLayout.setVisibility(View.VISIBLE);
            } else if (detail.result_code == 200) {
                this.activity.detailContent = detail.ConponJson;
                this.activity.couponDetail = detail;
                // collect must hold a decimal integer string, or parseInt throws before the detail
                // is shown and the dialog is closed.
                this.activity.collectMode = Integer.parseInt(detail.collect);
                this.activity.showCouponDetail(detail);
                this.activity.loadGoodsDetail();
            }
        }
        // Calls the base class directly, because this class's own onPostExecute would route
        // straight back here and recurse.
        super.onPostExecute(detail);
        PromptManager.closeProgressDialog();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadCouponDetail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onCouponDetailLoaded((CouponDetail) result);
    }
}
