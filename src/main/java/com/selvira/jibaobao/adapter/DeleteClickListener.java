/*
 * Handles the delete button of an address row by showing a confirmation dialog. The positive
 * button starts the server delete through DeleteConfirmListener, and the negative button only
 * closes the dialog. The address and position are passed on unchanged to the delete task.
 */
package com.selvira.jibaobao.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyAddress;

class DeleteClickListener implements View.OnClickListener {
    private final MyAddress address;
    final AddressAdapter adapter;
    private final int position;

    DeleteClickListener(AddressAdapter adapter, MyAddress address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context).setIcon(R.drawable.icon).setTitle("删除提示").setMessage("您确定要删除该地址吗？")
                .setPositiveButton("确定", new DeleteConfirmListener(this, address, position))
                .setNegativeButton("取消", new CancelDeleteListener(this)).show();
    }
}
