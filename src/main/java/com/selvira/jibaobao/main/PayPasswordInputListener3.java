/*
 * When the custom keyboard reports a finished entry, stores it in the activity's pendingValue and
 * hides the keyboard.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.KeyboardUtil;

class PayPasswordInputListener3 implements KeyboardUtil.InputFinishListener {
	final ActivityCheckPayPsd_HongBao activity;
	PayPasswordInputListener3(ActivityCheckPayPsd_HongBao activity){
		this.activity = activity ;
	}
	@Override
	public void inputHasOver(String onceInputContent) {
		activity.pendingValue = onceInputContent;
		activity.keyboard.hideKeyboard();
	}
}
