/*
 * Runs a search again from a history row. The bound position picks the entry from
 * activity.history, and HistoryDao.add records it again. food_main is then started with the entry
 * as content and diffrent set to 0.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.db.HistoryDao;

/**
 * 搜索历史点击监听
 */
class SearchHistoryClickListener implements View.OnClickListener {

    final SearchActivity.HistoryAdapter owner;
    /**
     * Fixed when the row is bound, so it must still be a valid index into activity.history when
     * the row is clicked.
     */
    private final int position;

    SearchHistoryClickListener(SearchActivity.HistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HistoryDao.add(owner.activity.history.get(position));
        Intent intent = new Intent();
        intent.setClass(owner.activity, food_main.class);
        intent.putExtra("content", owner.activity.history.get(position));
        intent.putExtra("diffrent","0");
        owner.activity.startActivity(intent);

    }
}
