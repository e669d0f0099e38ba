/*
 * Saves the city shown on a tapped tag view, using the view's tag as the id and its text as the
 * name. The activity then closes with result -1, which is RESULT_OK.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.TextView;

/**
 * CityTagClickListener.java
 * 标签栏点击保存值
 */
class CityTagClickListener implements View.OnClickListener {

    final SelectCityActivity.CityListAdapter owner;

    CityTagClickListener(SelectCityActivity.CityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView)v;
        // A view without a tag saves nothing, but the activity still finishes with -1.
        if(textView.getTag() != null){

                owner.saveCity(textView.getTag().toString(),
                        textView.getText().toString());

        }

        owner.activity.setResult(-1);
        owner.activity.finish();
    }

}
