/*
 * Receives the finished password from the custom keyboard, stores it in
 * ActivityCheckPayPsd.password and hides the keyboard; the password is not submitted here.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.KeyboardUtil;

/**
 * PaymentPasswordListener.java
 * 付款密码
 */
class PaymentPasswordListener implements KeyboardUtil.InputFinishListener{

    final ActivityCheckPayPsd activity;

    PaymentPasswordListener(ActivityCheckPayPsd activity) {
        this.activity = activity;
    }
    /**
     * 输入完了
     */
    @Override
    public void inputHasOver(String resultPwd) {
        activity.password=resultPwd;

        activity.keyboard.hideKeyboard();
    }
}
