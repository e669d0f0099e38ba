/*
 * Shows the custom keyboard whenever the payment-password view is touched.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class CheckPayPsdTouchListener2 implements View.OnTouchListener {
	final ActivityCheckPayPsd_HongBao activity;
	
	CheckPayPsdTouchListener2(ActivityCheckPayPsd_HongBao activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/** 触摸时显示软键盘 */
		activity.keyboard.showKeyboard();
		// Returning false leaves the event unconsumed, so the view still gets its normal touch
		// handling.
		return false;
	}
}
