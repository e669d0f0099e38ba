/*
 * Closes the send-red-packet pay dialog when clicked, and changes no other activity state.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class RedPacketDialogCancelListener implements View.OnClickListener{
	final SendRedPacketActivity activity;

	RedPacketDialogCancelListener(SendRedPacketActivity sendRedPacketActivity) {
		this.activity = sendRedPacketActivity;
	}

	@Override
	public void onClick(View v) {
		activity.payDialog.cancel();
	}
}
