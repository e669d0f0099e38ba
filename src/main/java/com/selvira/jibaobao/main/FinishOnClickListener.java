/*
 * Closes the User_Deal screen when the view it is attached to is clicked.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class FinishOnClickListener
        implements View.OnClickListener {
    final User_Deal activity;

    FinishOnClickListener(User_Deal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
