/*
 * Opens the price chooser on click, passing the search screen's sortType as startPrice and its
 * keyword as endPrice; the choice returns to that activity under request code 177.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;

class PriceFilterClickListener implements View.OnClickListener {

    final GoodsSearchActivity activity;

    PriceFilterClickListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ChoosePriceActivity.class);
        intent.putExtra("startPrice", activity.sortType);
        intent.putExtra("endPrice", activity.keyword);
        activity.startActivityForResult(intent, 177);
    }
}
