/*
 * Handles the check box of an address row. Each click starts a SetDefaultTask that asks the server
 * to make this address the default, and the list changes only after the reply arrives.
 */
package com.selvira.jibaobao.adapter;

import android.view.View;

import com.selvira.jibaobao.entity.MyAddress;

class SetDefaultClickListener implements View.OnClickListener {
    private final MyAddress address;
    final AddressAdapter adapter;
    private final int position;

    SetDefaultClickListener(AddressAdapter adapter, MyAddress address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new SetDefaultTask(this, adapter.context, address, position).execute(new Void[0]);
    }
}
