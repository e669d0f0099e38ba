/*
 * Handles the end of the second pay-password entry by saving it as secondPassword on the activity,
 * reached through the first-entry listener, and then hiding the current keyboard.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.KeyboardUtil;

/**
 * 密码输入结束处理
 */
class PayPasswordConfirmInputListener implements KeyboardUtil.InputFinishListener {
	final PayPasswordFirstInputListener parent;

	PayPasswordConfirmInputListener(PayPasswordFirstInputListener payPasswordFirstInputListener) {
		this.parent = payPasswordFirstInputListener;
	}

	/**
	 * 密码输入结束时的处理
	 */
	public void inputHasOver(String onceContent) {
		parent.activity.secondPassword = onceContent;
		parent.activity.keyboard.hideKeyboard();
	}
}
