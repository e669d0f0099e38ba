/*
 * Closes the help screen by finishing the activity it was built with whenever the bound view is
 * clicked.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final Help activity;

    CloseClickListener(Help activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
