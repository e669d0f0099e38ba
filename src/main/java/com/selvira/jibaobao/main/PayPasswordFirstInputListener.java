/*
 * Handles the end of the first pay-password entry and switches the screen to the confirmation
 * step.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import com.selvira.jibaobao.util.KeyboardUtil;

/**
 * 密码输入结束处理
 */
class PayPasswordFirstInputListener implements KeyboardUtil.InputFinishListener {
	final Mine_editor_set_pay_password activity;

	PayPasswordFirstInputListener(Mine_editor_set_pay_password activity) {
		this.activity = activity;
	}

	/**
	 * 密码输入结束时的处理
	 */
	public void inputHasOver(String onceContent) {
		activity.firstPassword = onceContent;

		// The old keyboard is hidden while activity.keyboard still points at it, before the field
		// is replaced below.
		activity.keyboard.hideKeyboard();

		// 排版切换
		activity.inputLayout.setVisibility(View.GONE);
		activity.inputLayout1.setVisibility(View.VISIBLE);

		activity.noticeText.setText("请再次输入示例商城支付密码");

		// The touch listeners read activity.keyboard at touch time, so after this swap they open
		// the keyboard bound to inputLayout1, which reports to the confirm listener.
		activity.keyboard = new KeyboardUtil(activity, activity,
				activity.inputLayout1, new PayPasswordConfirmInputListener(this));
		activity.confirmButton.setVisibility(View.VISIBLE);
	}
}
