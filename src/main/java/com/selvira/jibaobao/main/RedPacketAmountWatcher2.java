/*
 * Checks the red-packet amount after each edit, blocking or allowing the confirm button, and
 * clears the total display when the field becomes empty.
 */
package com.selvira.jibaobao.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

class RedPacketAmountWatcher2 implements TextWatcher{
	final SendRedPacketActivity activity;

	RedPacketAmountWatcher2(SendRedPacketActivity sendRedPacketActivity) {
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
		if (!s.toString().equals("")) {
			// The text is parsed as a whole number: "200" shows the limit toast and makes the
			// button unclickable, while "199" makes it clickable again.
			if (Integer.parseInt(s.toString())>=200) {
				Toast.makeText(activity, "红包金额不能超过 200.00 元哦！", Toast.LENGTH_SHORT).show();
				activity.confirmButton.setClickable(false);
			}else {
				activity.confirmButton.setClickable(true);
			}
		}else {
			activity.totalMoneyText.setText("");
			activity.moneyTextLabel.setVisibility(View.GONE);
		}
		if (s.toString().equals("")) {
			activity.moneyTextLabel.setVisibility(View.GONE);
		}
	}
}
