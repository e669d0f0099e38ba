/*
 * Cancels Fragment_prize's popup dialog and then reloads the fragment's data.
 */
package com.selvira.jibaobao.fragment;

import android.view.View;

class PrizeCancelClickListener implements View.OnClickListener {
    final Fragment_prize fragment;

    PrizeCancelClickListener(Fragment_prize fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        this.fragment.popupDialog.cancel();
        this.fragment.loadData();
    }
}
