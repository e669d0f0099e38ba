/*
 * Copies the text the custom keyboard reports when input finishes into the confirm screen's
 * password field, overwriting any earlier value without checking it.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.KeyboardUtil;

class PayPasswordInputListener implements KeyboardUtil.InputFinishListener {

    final ActivityCheckConfirmReceivePsd activity;

    PayPasswordInputListener(ActivityCheckConfirmReceivePsd activity) {
        this.activity = activity;
    }

    @Override
    public void inputHasOver(String onclickStr) {
        activity.password =onclickStr;
    }
}
