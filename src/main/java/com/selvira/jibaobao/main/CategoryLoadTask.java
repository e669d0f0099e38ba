/*
 * Fetches goods categories through the goods service off the UI thread and shows them in the
 * category activity's list. The result maps a string key to lists of string arrays. A null or
 * empty map leaves the list unchanged.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.adapter.CategoryAdapter;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 加载分类信息异步任务
 */
class CategoryLoadTask extends JBBAsyncTask {

    final CategoryActivity activity;

    CategoryLoadTask(CategoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCategories((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The unchecked cast holds because requestCategories is the only producer of the
        // background result.
        handleCategories((Map<String, List<String[]>>) result);
    }


    protected Map<String, List<String[]>> requestCategories(Void... params) {
        // The service is built with the application context, not the activity context.
        GoodsServiceImpl goodsService = new GoodsServiceImpl(
                activity.getApplicationContext());
        return goodsService.getGoodsCategories("5");
    }

    protected void handleCategories(Map<String, List<String[]>> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {

            // The adapter is given the whole map and the activity, and it replaces any earlier
            // list contents.
            CategoryAdapter adapter = new CategoryAdapter(
                    result, activity);

            // 显示分类列表
            activity.categoryList.setAdapter(adapter);
        }
    }
}
