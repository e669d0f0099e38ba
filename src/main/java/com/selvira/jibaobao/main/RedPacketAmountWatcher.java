/*
 * Checks the red packet amount as it is typed. A whole-number amount above 200 shows a toast and
 * makes the confirm button unclickable; otherwise the button becomes clickable. Any non-empty text
 * is kept as totalAmount.
 */
package com.selvira.jibaobao.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

/**
 * RedPacketAmountWatcher.java
 * 红包金额变化监听修改
 */
class RedPacketAmountWatcher  implements TextWatcher {

    final SendRedPacketActivity activity;

    RedPacketAmountWatcher(SendRedPacketActivity activity) {

        this.activity = activity;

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
            // Integer.parseInt accepts only whole numbers; text such as 1.5 throws
            // NumberFormatException.
            int moneyValue = Integer.parseInt(s.toString());
            // The limit is inclusive: 200 keeps the button clickable, while 201 disables it.
            if (moneyValue > 200) {
                Toast.makeText(activity, "红包金额不能大于200.00 元哦！", Toast.LENGTH_SHORT).show();
                activity.confirmButton.setClickable(false);
            } else {
                activity.confirmButton.setClickable(true);
            }
        } else {
            // Empty text clears the total display and hides the money label, and totalAmount keeps
            // its previous value.
            activity.totalMoneyText.setText("");
            activity.moneyTextLabel.setVisibility(View.GONE);
        }
        if (!s.toString().equals("")) {
            activity.totalAmount = s.toString();
        } else {
            activity.moneyTextLabel.setVisibility(View.GONE);
        }

    }

}
