/*
 * Handles the confirm button of the order delete dialog. It reaches the order fragment through the
 * click listener that built the dialog and calls submitDelete.
 */
package com.selvira.jibaobao.fragment;

import android.content.DialogInterface;

class OrderDeleteConfirmListener implements DialogInterface.OnClickListener {

    final OrderDeleteClickListener clickListener;

    OrderDeleteConfirmListener(OrderDeleteClickListener orderDeleteClickListener) {
        this.clickListener = orderDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.orderFragment.submitDelete();
    }
}
