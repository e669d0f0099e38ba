/*
 * Shows the confirm-receive password activity's keyboard whenever the attached view is touched,
 * returning false so the touch still reaches the view.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PsdTouchListener implements View.OnTouchListener {
    final ActivityCheckConfirmReceivePsd checkPsdActivity;

    PsdTouchListener(ActivityCheckConfirmReceivePsd activityCheckConfirmReceivePsd) {
        checkPsdActivity = activityCheckConfirmReceivePsd;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        checkPsdActivity.keyboard.showKeyboard();
        return false;
    }
}
