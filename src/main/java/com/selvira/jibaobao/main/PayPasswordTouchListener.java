/*
 * Shows the pay password activity's current keyboard on any touch of the view it is attached to,
 * and returns false so the view's own touch handling still runs.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordTouchListener implements View.OnTouchListener {
    final Mine_editor_set_pay_password payPasswordActivity;

    PayPasswordTouchListener(Mine_editor_set_pay_password mine_editor_set_pay_password) {
        payPasswordActivity = mine_editor_set_pay_password;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        payPasswordActivity.keyboard.showKeyboard();
        return false;
    }
}
