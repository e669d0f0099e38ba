/*
 * Opens the pay-password check screen's custom keyboard on every touch and returns false, so the
 * touched view still runs its own touch handling.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class CheckPayPsdTouchListener implements View.OnTouchListener{
	final ActivityCheckPayPsd activity;

	CheckPayPsdTouchListener(ActivityCheckPayPsd activityCheckPayPsd) {
		this.activity = activityCheckPayPsd;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyboard.showKeyboard();
		return false;
	}
}
