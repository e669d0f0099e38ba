/*
 * Opens the voucher detail screen for one nearby row, passing that item's goods id as the
 * "goodsId" extra. The position is fixed when the row is bound, but the item is read from the
 * adapter's current list at tap time.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.main.VoucherDetailActivity;

class NearbyItemClickListener implements View.OnClickListener {
    final NearbyAdapter adapter;
    private final int position;
    NearbyItemClickListener(NearbyAdapter nearbyAdapter, int position) {
        adapter = nearbyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        intent.putExtra("goodsId",adapter.data.get(position).getGoods_id());
        intent.setClass(adapter.context,VoucherDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
