/*
 * Handles taps in the hot-city list. The tapped position picks a map from activity.hotCities, its
 * id and name are saved through the adapter's saveCity, and the activity closes with result code
 * 10.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * CityItemClickListener.java
 * 城市列表数据绑定点击
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity.CityListAdapter owner;

    CityItemClickListener(SelectCityActivity.CityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each hotCities entry is expected to be a map with String values under id and name, and
        // position must lie inside the list.
        owner.saveCity(
                (String) ((HashMap) owner.activity.hotCities.get(position)).get("id"),
                (String) ((HashMap) owner.activity.hotCities.get(position)).get("name"));
        owner.activity.setResult(10);
        owner.activity.finish();
    }

}
