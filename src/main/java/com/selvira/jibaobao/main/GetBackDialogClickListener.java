package com.selvira.jibaobao.main;

import android.content.DialogInterface;
import android.view.View;

import com.selvira.jibaobao.util.CustomToast;

class GetBackDialogClickListener implements DialogInterface.OnClickListener {
	
	final GetBackPassword2 activity;
	
	GetBackDialogClickListener(GetBackPassword2 getBackPassword2) {
		this.activity = getBackPassword2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 选中手机
			if (activity.phoneMob == null || ("").equals(activity.phoneMob) || ("null").equals(activity.phoneMob)) {
				activity.phoneMode = false;// 邮箱
				activity.typeText.setText("邮箱");
				activity.accountText.setText(activity.email);
				activity.codeLayout.setVisibility(View.GONE);
				activity.submitButton.setText("发送到验证邮箱");
				CustomToast.showToast(activity, "您尚未绑定手机号码", 1000);
			} else {// 手机号码不为空
					activity.phoneMode = true;// 手机
					activity.typeText.setText("手机");
					activity.accountText.setText(activity.phoneMob);
					activity.codeLayout.setVisibility(View.VISIBLE);
					activity.submitButton.setText("下一步");
			}
			break;
		case 1:// 选中邮箱
			if (activity.email != null && !("").equals(activity.email) && !("null").equals(activity.email)) {
				activity.phoneMode = false;// 邮箱
				activity.typeText.setText("邮箱");
				activity.accountText.setText(activity.email);
				activity.codeLayout.setVisibility(View.GONE);
				activity.submitButton.setText("发送到验证邮箱");
			} else {// 邮箱为空
					activity.phoneMode = true;// 手机
					activity.typeText.setText("手机");
					activity.accountText.setText(activity.phoneMob);
					activity.codeLayout.setVisibility(View.VISIBLE);
					activity.submitButton.setText("下一步");
					CustomToast.showToast(activity, "您尚未绑定邮箱", 1000);
			}
			break;
		default:
			break;
		}
	}
}
