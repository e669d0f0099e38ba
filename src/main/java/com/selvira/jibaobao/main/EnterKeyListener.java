/*
 * Key listener for the address editor that consumes the Enter key, for both press and release, so
 * no other handler receives it. All other keys pass through.
 */
package com.selvira.jibaobao.main;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final Editor_address_activity activity;

    EnterKeyListener(Editor_address_activity activity) {
        this.activity = activity;
    }

    // 屏蔽回车键
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
