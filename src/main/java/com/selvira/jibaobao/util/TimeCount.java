/*
 * Counts down 60 seconds in one-second ticks on a button, keeping one timer for the most recent
 * button.
 */
package com.selvira.jibaobao.util;

import android.os.CountDownTimer;
import android.widget.Button;

/** 验证码重发倒计时：60 秒内按钮不可点，显示剩余秒数；结束后恢复为“重新获取” */
public class TimeCount extends CountDownTimer {

	private static TimeCount instance;
	private final Button button;

	private TimeCount(Button button) {
		super(60000, 1000);
		this.button = button;
	}

	/** 同一按钮共用一个倒计时 */
	public static TimeCount getInstance(Button button) {
		if (instance == null || instance.button != button) {
			instance = new TimeCount(button);
		}
		return instance;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Adding 999 rounds up, so 59500 ms left shows 60 rather than 59.
		button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
