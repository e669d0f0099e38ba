/*
 * The negative button of the delete-address confirmation only dismisses the dialog, so nothing is
 * sent and the list stays unchanged.
 */
package com.selvira.jibaobao.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
