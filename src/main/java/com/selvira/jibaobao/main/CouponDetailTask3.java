package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;

class CouponDetailTask3 extends JBBAsyncTask {
    final VoucherDetailActivity activity;

    CouponDetailTask3(VoucherDetailActivity paramVoucherDetailActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramVoucherDetailActivity;
    }

    protected CouponDetail loadCouponDetail(String[] paramArrayOfString) {
        GoodsServiceImpl localGoodsService = new GoodsServiceImpl(this.activity.getApplicationContext());
        return localGoodsService.getCouponDetail(paramArrayOfString[0], paramArrayOfString[1]);
    }

    protected void onCouponDetailLoaded(CouponDetail paramCouponDetail) {
        if (paramCouponDetail != null) {
            if (paramCouponDetail.result_code == 0) {
                this.activity.noResLayout.setVisibility(View.VISIBLE);
            } else if (paramCouponDetail.result_code == 200) {
                this.activity.detailContent = paramCouponDetail.ConponJson;
                this.activity.couponDetail = paramCouponDetail;
                this.activity.collectMode = Integer.parseInt(paramCouponDetail.collect);
                this.activity.showCouponDetail(paramCouponDetail);
                this.activity.loadGoodsDetail();
            }
        }
        super.onPostExecute(paramCouponDetail);
        PromptManager.closeProgressDialog();
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return loadCouponDetail((String[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject)
    {
        onCouponDetailLoaded((CouponDetail) paramObject);
    }
}
