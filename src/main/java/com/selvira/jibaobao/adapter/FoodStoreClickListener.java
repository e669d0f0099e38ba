/*
 * Starts the food business activity from the adapter's inflater context when a row's store area is
 * tapped. The same screen opens for every row.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.main.food_main_business_activity;

class FoodStoreClickListener implements View.OnClickListener {
    final FoodAdapter adapter;
    FoodStoreClickListener(FoodAdapter foodAdapter) {
        adapter = foodAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.inflater.getContext().startActivity(new Intent(adapter.inflater.getContext(), food_main_business_activity.class));
    }
}
