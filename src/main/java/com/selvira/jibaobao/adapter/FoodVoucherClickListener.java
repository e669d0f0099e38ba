/*
 * Starts the voucher detail activity from the adapter's inflater context when a row's voucher area
 * is tapped. No extras are added to the intent.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.main.VoucherDetailActivity;

class FoodVoucherClickListener implements View.OnClickListener {
    final FoodAdapter adapter;
    FoodVoucherClickListener(FoodAdapter foodAdapter) {
        adapter = foodAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.inflater.getContext().startActivity(new Intent(adapter.inflater.getContext(), VoucherDetailActivity.class));
    }
}
