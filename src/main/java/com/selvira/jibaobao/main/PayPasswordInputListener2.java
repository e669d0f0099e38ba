/*
 * Handles completion of the first pay password entry. It stores the entry, hides the keyboard,
 * swaps to the second input layout with a new prompt, and shows the confirm button.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import com.selvira.jibaobao.util.KeyboardUtil;

class PayPasswordInputListener2 implements KeyboardUtil.InputFinishListener {
    final Mine_editor_set_pay_password setPayPasswordActivity;

    PayPasswordInputListener2(Mine_editor_set_pay_password mine_editor_set_pay_password) {
        setPayPasswordActivity = mine_editor_set_pay_password;
    }

    @Override
    public void inputHasOver(String str) {
        setPayPasswordActivity.firstPassword = str;
        setPayPasswordActivity.keyboard.hideKeyboard();
        setPayPasswordActivity.inputLayout.setVisibility(View.GONE);
        setPayPasswordActivity.inputLayout1.setVisibility(View.VISIBLE);
        setPayPasswordActivity.noticeText.setText("请再次输入示例商城支付密码");
        // Replacing the activity's keyboard field means the touch listeners now show the keyboard
        // bound to inputLayout1, whose completion goes to PayPasswordConfirmListener and sets
        // secondPassword.
        setPayPasswordActivity.keyboard = new KeyboardUtil(
                setPayPasswordActivity, setPayPasswordActivity, setPayPasswordActivity.inputLayout1, new PayPasswordConfirmListener(this));
        setPayPasswordActivity.confirmButton.setVisibility(View.VISIBLE);
    }
}
