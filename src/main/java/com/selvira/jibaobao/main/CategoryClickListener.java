/*
 * Opens the category picker when the bound view is clicked, so the search activity receives the
 * chosen category back as an activity result under request code 178.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {

    final GoodsSearchActivity activity;

    CategoryClickListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        activity.startActivityForResult(intent, 178);
    }
}
