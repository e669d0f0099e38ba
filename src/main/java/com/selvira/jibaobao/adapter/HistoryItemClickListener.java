/*
 * Handles a tap on one search-history row. It records that history entry through HistoryDao, then
 * opens food_main with the entry as "content" and "diffrent" set to "0".
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.db.HistoryDao;
import com.selvira.jibaobao.main.SearchActivity.HistoryAdapter;
import com.selvira.jibaobao.main.food_main;

class HistoryItemClickListener implements View.OnClickListener {

	private final int position;
	final HistoryAdapter owner;

	HistoryItemClickListener(HistoryAdapter historyAdapter, int position) {
		this.owner = historyAdapter;
		// Only the index is kept, so a tap uses whatever owner.activity.history holds at that
		// index when the click happens.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HistoryDao.add(owner.activity.history.get(position));//搜索记录表
		Intent intent = new Intent();
		intent.setClass(owner.activity, food_main.class);
		intent.putExtra("content", owner.activity.history.get(position));
		intent.putExtra("diffrent", "0");
		owner.activity.startActivity(intent);
	}

}
