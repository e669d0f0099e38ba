/*
 * Handles the order delete button: when orders are selected, it opens a confirm dialog and passes
 * confirmation on to OrderDeleteConfirmListener.
 */
package com.selvira.jibaobao.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.selvira.jibaobao.R;

class OrderDeleteClickListener implements View.OnClickListener {
    final Fragment_Order_Base orderFragment;

    OrderDeleteClickListener(Fragment_Order_Base fragment_Order_Base) {
        this.orderFragment = fragment_Order_Base;
    }

    @Override
    public void onClick(View v) {
        // An empty selection does nothing and shows no dialog.
        if (orderFragment.selectedFilters.size() != 0) {
            // The selection size fills the format argument of alert_order_delete; the null Cancel
            // listener just closes the dialog.
            new AlertDialog.Builder(orderFragment.context)
                    .setIcon(R.drawable.icon)
                    .setTitle(
                            String.format(
                                    orderFragment.context.getResources().getString(
                                            R.string.alert_order_delete), orderFragment.selectedFilters.size()))
                    .setNegativeButton("取消", null).setPositiveButton("确认", new OrderDeleteConfirmListener(this))
                    .show();
        }
    }
}
