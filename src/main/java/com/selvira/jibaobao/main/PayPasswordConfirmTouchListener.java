/*
 * Shows whichever keyboard the set-pay-password screen currently holds when touched; returning
 * false lets the touched view handle the event as well.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordConfirmTouchListener implements View.OnTouchListener {
	final Mine_editor_set_pay_password activity;

	PayPasswordConfirmTouchListener(Mine_editor_set_pay_password set_pay_password) {
		this.activity = set_pay_password;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyboard.showKeyboard();
		return false;
	}
}
