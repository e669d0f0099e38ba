/*
 * Saves the finished keyboard entry as cardNumber on the unbind-bank-card screen and leaves the
 * keyboard as it is.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.KeyboardUtil;

class UnBindBankCardInputListener implements KeyboardUtil.InputFinishListener{
	final UnBindBankCardActivity activity;

	UnBindBankCardInputListener(UnBindBankCardActivity unBindBankCardActivity) {
		this.activity = unBindBankCardActivity;
	}

	@Override
	public void inputHasOver(String onceContent) {
		activity.cardNumber = onceContent;
	}
}
