/*
 * Handles a click on an order row's cancel icon. Orders whose getOsStatus() is "0" only get a
 * two-second toast. Any other order gets an alert dialog: its positive button cancels through
 * CancelConfirmListener, and its negative button has no listener, so it just closes the dialog.
 */
package com.selvira.jibaobao.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.util.CustomToast;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order order;
    private final int position;

    CancelOrderClickListener(final OrderListAdapter adapter, final Order order, final int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The literal comes first in the comparison, so a null status goes to the dialog branch
        // instead of throwing.
        if ("0".equals(order.getOsStatus())) {
            CustomToast.showToast(adapter.context, "该订单处于售后中，不能进行操作", 2000);
        } else {
            new AlertDialog.Builder(adapter.context)
                    .setIcon(R.drawable.icon)
                    .setTitle(adapter.context.getResources().getString(R.string.alert_order_cancel))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new CancelConfirmListener(this, order, position)).show();
        }
    }
}
