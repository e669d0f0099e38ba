/*
 * Sends the user to the search screen, tagged with type "category", as soon as the search box
 * gains focus; losing focus does nothing.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final GoodsSearchActivity activity;

    SearchFocusListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        Intent intent = new Intent(activity,SearchActivity.class);
        intent.putExtra("type", "category");
        activity.startActivity(intent);
    }
}
