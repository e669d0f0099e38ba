/*
 * Filters the city list as the search text changes. After every edit it reloads activity.cities
 * from CityDao, either the full list or the matches for the typed text. It then switches the
 * letter index and the no-result view and asks the shared adapter to redraw. Only afterTextChanged
 * does any work; the other two callbacks are empty.
 */
package com.selvira.jibaobao.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvira.jibaobao.db.CityDao;

/**
 * CitySearchWatcher.java
 * 从数据库中搜索城市
 */
class CitySearchWatcher implements TextWatcher{

    final SelectCityActivity activity;

    CitySearchWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // 搜索框为空
        if(TextUtils.isEmpty(s.toString())){
            activity.letterListView.setVisibility(View.VISIBLE);
            activity.noResultView.setVisibility(View.GONE);
            CityDao cityDao = new CityDao(activity.getApplicationContext());
            activity.cities = cityDao.queryAll();
            activity.cityAdapter.setHideHeader(false);
            activity.cityAdapter.notifyDataSetChanged();
        }else{
            // With search text, the letter index is hidden and the adapter header is suppressed
            // before the rows are replaced.
            activity.letterListView.setVisibility(View.GONE);
            CityDao cityDao = new CityDao(activity.getApplicationContext());
            activity.cities = cityDao.queryAllSearch(s.toString());
            // An empty match list shows the no-result view; for example, text that matches no city
            // gives size 0.
            if(activity.cities.size() == 0){
                activity.noResultView.setVisibility(View.VISIBLE);
            }else{
                activity.noResultView.setVisibility(View.GONE);
            }
            activity.cityAdapter.setHideHeader(true);
            activity.cityAdapter.notifyDataSetChanged();
        }
    }
}
