/*
 * Fetches the sort options offered for goods and turns them into the search screen's filter tabs
 * and its label-to-field map. requestSortFields posts Configs.sortFields with type good off the UI
 * thread. applySortFields parses the reply on the UI thread, rebuilds tabTitles, stores the map in
 * paramMap for SortClickListener and TabSelectListener, and hands the titles to filterView.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.entity.RankWordEntity;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SortFieldsTask extends JBBAsyncTask {

    final GoodsSearchActivity activity;

    SortFieldsTask(GoodsSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return requestSortFields((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        applySortFields((String) result);
    }

    protected String requestSortFields(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "good");
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("Configs.sortFields", map, false,
                activity.getApplicationContext()));
    }

    protected void applySortFields(String json) {
        super.onPostExecute(json);
        if (json != null) {
            // A reply that does not parse to an entity leaves the previous tabs and paramMap in
            // place.
            RankWordEntity object = JsonUtil.getWordEntity(json);
            if (object != null) {
                // Titles are rebuilt from scratch in a fixed order (add time, price ascending,
                // price descending, collects, sales), skipping any empty label; if only the two
                // price labels are set, the tabs are exactly those two.
                activity.tabTitles.clear();
                if (!TextUtils.isEmpty(object.getAdd_time_desc())) {
                    activity.tabTitles.add(object.getAdd_time_desc());
                }
                if (!TextUtils.isEmpty(object.getPrice_asc())) {
                    activity.tabTitles.add(object.getPrice_asc());
                }
                if (!TextUtils.isEmpty(object.getPrice_desc())) {
                    activity.tabTitles.add(object.getPrice_desc());
                }
                if (!TextUtils.isEmpty(object.getSum_collects_desc())) {
                    activity.tabTitles.add(object.getSum_collects_desc());
                }
                if (!TextUtils.isEmpty(object.getSum_sales_desc())) {
                    activity.tabTitles.add(object.getSum_sales_desc());
                }
                activity.paramMap = activity.toFieldNameMap(object);
                activity.filterView.setItemList(activity.tabTitles);
            }
        }
    }
}
