/*
 * Fetches the hot-search keywords and shows them in a grid. The request asks GuangGaoHtmls.show
 * for code jbb_index_hotSearch, and SearchActivity.parseCategories turns the reply into strings.
 * Each string is wrapped in a food_entity, and a new HotSearchGridAdapter is set on the activity's
 * grid every time the task finishes.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.adapter.HotSearchGridAdapter;
import com.selvira.jibaobao.entity.food_entity;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HotSearchTask.java
 * 热门搜索
 */
class HotSearchTask extends JBBAsyncTask{

    final SearchActivity activity;

    HotSearchTask(SearchActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestHotSearch((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showHotSearch((String) result);
    }

    protected String requestHotSearch(Void... params){
        Map<String,String> map = new HashMap<String, String>();
        map.put("code","jbb_index_hotSearch");
        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("GuangGaoHtmls.show", map, false, activity));
    }

    protected void showHotSearch(String result){
        super.onPostExecute(result);
        // A null or empty reply leaves the grid unchanged.
        if(result != null && !result.equals("")){
            List<String> hots = activity.parseCategories(result);
            List<food_entity> foods = new ArrayList<food_entity>();
            for (String hot : hots) {
                // Only the fourth constructor argument carries the keyword; every other field is
                // null or 0.
                foods.add(new food_entity(null, null, null, hot, null, null, 0, 0, 0));
            }
            activity.hotSearchGrid.setAdapter(new HotSearchGridAdapter(activity.getLayoutInflater(), foods));
        }
    }
}
