/*
 * Passes the red-packet details to the pay-password check screen and closes the pay dialog.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RedPacketConfirmListener implements View.OnClickListener{
	final SendRedPacketActivity activity;

	RedPacketConfirmListener(SendRedPacketActivity sendRedPacketActivity) {
		this.activity = sendRedPacketActivity;
	}

	@Override
	public void onClick(View v) {
		// 发红包
		// 转入核对 支付密码
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// Values are read from the activity at click time; a field that is null is stored as a
		// null string extra.
		bundle.putString("type", activity.redPacketType);
		bundle.putString("num", activity.packetCount);
		bundle.putString("desc", activity.blessingText);
		bundle.putString("jine", activity.totalAmount);
		bundle.putString("yueType", activity.payWay);

		intent.putExtras(bundle);
		intent.setClass(activity, ActivityCheckPayPsd_HongBao.class);
		activity.startActivity(intent);

		// The dialog is cancelled after the launch, so it is already gone when the user comes
		// back.
		activity.payDialog.cancel();
	}
}
