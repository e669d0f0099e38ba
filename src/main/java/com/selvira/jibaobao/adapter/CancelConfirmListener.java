/*
 * Handles the positive button of the cancel-order confirmation dialog. It passes the order and
 * list position captured at construction to the adapter's cancelOrder, which it reaches through
 * the click listener that built the dialog.
 */
package com.selvira.jibaobao.adapter;

import android.content.DialogInterface;

import com.selvira.jibaobao.entity.Order;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;
    private final Order order;
    private final int position;

    CancelConfirmListener(final CancelOrderClickListener parent, final Order order, final int position) {
        this.parent = parent;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.adapter.cancelOrder(order, position);
    }
}
