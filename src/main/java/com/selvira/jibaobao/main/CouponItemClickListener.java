/*
 * Opens the coupon details screen for the tapped row of the coupon list, passing that coupon's id
 * and order id as extras.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.entity.ConponEntity;

/**
 * 我的 优惠券列表的item点击事件,添加一个intent跳转到优惠券详情界面.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final Mine_quan_activity quanActivity;

    CouponItemClickListener(Mine_quan_activity mine_quan_activity) {
        super();
        quanActivity = mine_quan_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the activity's coupons list directly, so that list must hold the
        // same items in the same order as the adapter shows.
        ConponEntity conpon = quanActivity.coupons.get(position);
        Intent couponDetailsIntent = new Intent();
        couponDetailsIntent.putExtra("couponsId", conpon.getCoupon_id());
        couponDetailsIntent.putExtra("orderId", conpon.getOrder_id());
        // The extras are keyed couponsId and orderId, the names the details screen has to read.
        couponDetailsIntent.setClass(quanActivity, Mine_quan_details_activity.class);
        quanActivity.startActivity(couponDetailsIntent);
    }
}
