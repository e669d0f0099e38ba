package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class PayPasswordInputTouchListener implements View.OnTouchListener {
	final Set_pay_password activity;

	PayPasswordInputTouchListener(Set_pay_password activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyboard.showKeyboard();
		return false;
	}

}
