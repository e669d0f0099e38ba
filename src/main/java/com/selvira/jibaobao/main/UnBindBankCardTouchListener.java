/*
 * Shows the unbind-bank-card screen's keyboardUtil keyboard on touch, returning false so the
 * touched view still handles the event.
 */
package com.selvira.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

class UnBindBankCardTouchListener  implements View.OnTouchListener {
	final UnBindBankCardActivity activity;

	UnBindBankCardTouchListener(UnBindBankCardActivity unBindBankCardActivity) {
		this.activity = unBindBankCardActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.keyboardUtil.showKeyboard();
		return false;
	}
}
