package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordConfirmTouchListener implements View.OnTouchListener {
	final Set_pay_password activity;

	PayPasswordConfirmTouchListener(Set_pay_password set_pay_password) {
		this.activity = set_pay_password;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyboard.showKeyboard();
		return false;
	}
}
