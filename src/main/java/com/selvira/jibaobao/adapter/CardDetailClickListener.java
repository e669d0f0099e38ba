/*
 * Opens BankCardInfoActivity for a tapped card. It passes bank name, bank code, holder name, card
 * number, identity code, user id and card id as extras under fixed keys, which the receiving
 * screen must read by the same names.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.BankCardEntity;
import com.selvira.jibaobao.main.BankCardInfoActivity;

class CardDetailClickListener implements View.OnClickListener {
	final BindCardAdapter adapter;
	private final BankCardEntity card;

	CardDetailClickListener(BindCardAdapter adapter, BankCardEntity card) {
		this.adapter = adapter;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("bankName", card.getBankName());
		intent.putExtra("bankCode", card.getBankCode());
		intent.putExtra("userName", card.getUserName());
		intent.putExtra("kaHao", card.getKahao());
		intent.putExtra("identityCode", card.getShenfenzheng());
		intent.putExtra("userId", card.getUserId());
		// The same card id is what SetDefaultCardTask sends as "bankId".
		intent.putExtra("cardId", card.getId());
		intent.setClass(adapter.context, BankCardInfoActivity.class);
		adapter.context.startActivity(intent);
	}
}
