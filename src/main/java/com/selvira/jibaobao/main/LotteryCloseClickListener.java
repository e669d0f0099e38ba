/*
 * Click listener that closes the scratch-card lottery screen by finishing its activity.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class LotteryCloseClickListener implements View.OnClickListener {
    final ChouJiangActivity activity;

    LotteryCloseClickListener(ChouJiangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
