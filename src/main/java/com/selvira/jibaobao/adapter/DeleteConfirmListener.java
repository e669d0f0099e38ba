/*
 * Handles the positive button of the delete confirmation. It starts a DeleteAddressTask for the
 * row's address and position with the address adapter's context, then returns at once while the
 * request runs in the background.
 */
package com.selvira.jibaobao.adapter;

import android.content.DialogInterface;

import com.selvira.jibaobao.entity.MyAddress;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MyAddress address;
    final DeleteClickListener parent;
    private final int position;

    DeleteConfirmListener(DeleteClickListener parent, MyAddress address, int position) {
        this.parent = parent;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteAddressTask(this, parent.adapter.context, address, position).execute(new Void[0]);

    }
}
