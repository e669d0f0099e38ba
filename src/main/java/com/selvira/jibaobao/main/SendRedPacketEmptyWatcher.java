/*
 * Text watcher for the send-red-packet screen whose three callbacks are all empty, so attaching it
 * neither changes the text nor updates any screen state.
 */
package com.selvira.jibaobao.main;

import android.text.Editable;
import android.text.TextWatcher;

class SendRedPacketEmptyWatcher implements TextWatcher{
	final SendRedPacketActivity activity;

	SendRedPacketEmptyWatcher(SendRedPacketActivity sendRedPacketActivity) {
		this.activity = sendRedPacketActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
