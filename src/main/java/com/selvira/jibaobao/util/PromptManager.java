/*
 * Keeps at most one progress dialog in a static field and shows short toasts.
 */
package com.selvira.jibaobao.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/** 加载中对话框（同一时间只有一个）与简单提示 */
public class PromptManager {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context) {
		// Closing first means a second call replaces the earlier dialog instead of leaving it open
		// with no reference.
		closeProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void closeProgressDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			// 所属界面已关闭
		}
		// The field is cleared even when dismiss throws.
		dialog = null;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
