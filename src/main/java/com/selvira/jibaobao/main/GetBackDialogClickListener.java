/*
 * Handles a choice in a dialog that offers phone (item 0) or email (item 1) as the recovery method
 * on GetBackPassword2. Each choice sets hasPhone and updates the method label, the masked contact,
 * the code row's visibility and the next button's text. When the chosen contact is missing, the
 * other method is set up instead and a toast says the chosen one is not bound.
 */
package com.selvira.jibaobao.main;

import android.content.DialogInterface;
import android.view.View;

import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.StringUtils;

class GetBackDialogClickListener implements DialogInterface.OnClickListener {
	
	final GetBackPassword2 activity;
	
	GetBackDialogClickListener(GetBackPassword2 getBackPassword2) {
		this.activity = getBackPassword2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 选中手机
			// A phone counts as missing when it is null, empty or the literal text null. Email is
			// tested the same way in case 1.
			if (activity.phoneMob == null || ("").equals(activity.phoneMob) || ("null").equals(activity.phoneMob)) {
				activity.hasPhone = false;// 邮箱
				activity.methodView.setText("邮箱");
				activity.phoneView.setText(StringUtils.getHidEmail(activity.emailAddress));
				// Email recovery sends a mail instead of checking a typed code, so the code row is
				// hidden here and shown again for phone.
				activity.codeLayout.setVisibility(View.GONE);
				activity.nextButton.setText("发送到验证邮箱");
				CustomToast.showToast(activity, "您尚未绑定手机号码", 1000);
			} else {// 手机号码不为空
					activity.hasPhone = true;// 手机
					activity.methodView.setText("手机");
					activity.phoneView.setText(StringUtils.getHidPhone(activity.phoneMob));
					activity.codeLayout.setVisibility(View.VISIBLE);
					activity.nextButton.setText("下一步");
			}
			break;
		case 1:// 选中邮箱
			if (activity.emailAddress != null && !("").equals(activity.emailAddress) && !("null").equals(activity.emailAddress)) {
				activity.hasPhone = false;// 邮箱
				activity.methodView.setText("邮箱");
				activity.phoneView.setText(StringUtils.getHidEmail(activity.emailAddress));
				activity.codeLayout.setVisibility(View.GONE);
				activity.nextButton.setText("发送到验证邮箱");
			} else {// 邮箱为空
					activity.hasPhone = true;// 手机
					activity.methodView.setText("手机");
					activity.phoneView.setText(StringUtils.getHidPhone(activity.phoneMob));
					activity.codeLayout.setVisibility(View.VISIBLE);
					activity.nextButton.setText("下一步");
					CustomToast.showToast(activity, "您尚未绑定邮箱", 1000);
			}
			break;
		default:
			break;
		}
	}
}
