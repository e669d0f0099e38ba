/*
 * Handles a tap on an address row by passing the row's bound position to the adapter's listener,
 * which must already be set with setListener.
 */
package com.selvira.jibaobao.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    private final int position;

    ItemClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPositionSelected(this.position);
    }
}
