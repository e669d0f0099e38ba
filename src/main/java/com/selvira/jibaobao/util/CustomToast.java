/*
 * Shows one toast at a time by showing a long toast and cancelling it on the main thread after the
 * given milliseconds.
 */
package com.selvira.jibaobao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 显示指定毫秒数的提示；新的提示替换正在显示的提示 */
public class CustomToast {

	private static Toast toast;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Runnable cancel = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};

	public static void showToast(Context context, String text, int duration) {
		// Dropping the pending cancel first stops an older timer from closing the new toast early.
		handler.removeCallbacks(cancel);
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.show();
		// This delay can only cut the long toast short; it cannot keep it up longer.
		handler.postDelayed(cancel, duration);
	}
}
