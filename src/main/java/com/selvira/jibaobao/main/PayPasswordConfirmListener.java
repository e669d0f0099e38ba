/*
 * Stores the second pay password entry on the set-pay-password activity when the keyboard reports
 * it complete, then hides the keyboard, reaching the activity through the first-entry listener.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.KeyboardUtil;

class PayPasswordConfirmListener implements KeyboardUtil.InputFinishListener {
    final PayPasswordInputListener2 inputListener;

    PayPasswordConfirmListener(PayPasswordInputListener2 payPasswordInputListener) {
        inputListener = payPasswordInputListener;
    }

    @Override
    public void inputHasOver(String str) {
        inputListener.setPayPasswordActivity.secondPassword = str;
        inputListener.setPayPasswordActivity.keyboard.hideKeyboard();
    }
}
