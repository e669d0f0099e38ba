/*
 * Handles a tap on a card's checkbox. It records the row as selected, starts a background request
 * to make that card the default, and redraws the list so the checked box moves to this row.
 */
package com.selvira.jibaobao.adapter;

import android.view.View;

import com.selvira.jibaobao.entity.BankCardEntity;

class CardDefaultClickListener implements View.OnClickListener {
	final BindCardAdapter adapter;
	private final int position;
	private final BankCardEntity card;

	CardDefaultClickListener(BindCardAdapter adapter, int position,BankCardEntity entity) {
		this.adapter = adapter;
		this.position = position;
		this.card = entity;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		new SetDefaultCardTask(this, adapter.context, card)
				.execute(new Void[0]);
		// The list is refreshed at once, without waiting for the request's result.
		adapter.notifyDataSetChanged();
	}
}
