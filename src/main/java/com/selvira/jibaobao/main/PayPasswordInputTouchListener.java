/*
 * Opens the keyboard that activity.keyboard holds at touch time, which is the confirmation
 * keyboard once the first entry is done; returns false so the event is left unconsumed.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordInputTouchListener implements View.OnTouchListener {
	final Mine_editor_set_pay_password activity;

	PayPasswordInputTouchListener(Mine_editor_set_pay_password activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyboard.showKeyboard();
		return false;
	}

}
