/*
 * Handles a tap on a collected-coupon row. Outside selection mode it opens a detail screen for the
 * coupon's goods id. In selection mode it toggles the row's goods id in the adapter's selectedIds
 * and ticks or unticks the box to match, so the list and the view stay in step.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.MyCollectionConponEntity;
import com.selvira.jibaobao.main.GoodsDetailActivity;
import com.selvira.jibaobao.main.VoucherDetailActivity;

class CouponItemClickListener implements View.OnClickListener {
    final CollectCouponAdapter adapter;
    private final MyCollectionConponEntity coupon;

    CouponItemClickListener(CollectCouponAdapter adapter, MyCollectionConponEntity coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        if (!this.adapter.selectionMode) {
            Intent intent = new Intent(this.adapter.context, VoucherDetailActivity.class);
            intent.putExtra("goodsId", coupon.getGoods_id());
            // Type "material", in any letter case, retargets the intent to GoodsDetailActivity,
            // and every other type stays on VoucherDetailActivity; getType must not return null.
            if (coupon.getType().equalsIgnoreCase("material")) {
                intent.setClass(this.adapter.context, GoodsDetailActivity.class);
            } else {
                intent.setClass(this.adapter.context, VoucherDetailActivity.class);
            }
            this.adapter.context.startActivity(intent);
            return;
        }
        // The id comes from the holder that getView refreshed at bind time, so it matches the row
        // that was tapped.
        CollectCouponAdapter.ViewHolder holder = (CollectCouponAdapter.ViewHolder) v.getTag();
        if (this.adapter.selectedIds.contains(holder.goodsId)) {
            holder.checkBox.setChecked(false);
            this.adapter.selectedIds.remove(holder.goodsId);
            return;
        }
        holder.checkBox.setChecked(true);
        this.adapter.selectedIds.add(holder.goodsId);
    }
}
