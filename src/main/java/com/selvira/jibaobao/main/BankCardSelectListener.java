/*
 * Applies the card tapped in the bank list popup to the withdrawal screen and then closes the
 * popup. It shows the bank name with the last four digits, fills the ID and phone inputs, and
 * records the card id in selectedBank for WithdrawTask.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

class BankCardSelectListener implements AdapterView.OnItemClickListener {
	final ActivityTixian activity;
	
	BankCardSelectListener(ActivityTixian activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes bankCards directly, so the popup's list must show the cards in the same
		// order as bankCards.
		String str = this.activity.bankCards.get(position).getKahao();
		str = str.substring(str.length() - 4, str.length());
		this.activity.bankTypeView.setText(this.activity.bankCards.get(position).getBankName() + "  尾号：" + str);
		this.activity.idCardInput.setText(this.activity.bankCards.get(position).getShenfenzheng());
		this.activity.phoneInput.setText(this.activity.bankCards.get(position).getTel());
		
		this.activity.selectedBank = this.activity.bankCards.get(position).getId();
		this.activity.bankPopup.dismiss();
	}
}
