/*
 * Loads store categories through StoreApi in the background, then rebuilds the near fragment's
 * category tab on the UI thread. It keeps three structures aligned: categoryNames,
 * categoryChildren keyed by top-level index, and categoryItems mapping any label to its key and
 * cateId parameters. "全部分类" with an empty key and cateId sits at index 0, so category i is stored
 * at index i + 1. The tab then reselects selectedCategory by name.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;

import com.selvira.jibaobao.api.impl.StoreApi;
import com.selvira.jibaobao.entity.StoresCategoryList;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class StoreCategoryLoadTask extends JBBAsyncTask {
    final Fragment_near nearFragment;

    StoreCategoryLoadTask(Fragment_near fragment, Context context) {
        super(context);
        this.nearFragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchStoreCategories((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleStoreCategories((List)result);
    }

    protected List<StoresCategoryList> fetchStoreCategories(Void... params) {
        StoreApi storeApi = new StoreApi(this.nearFragment.getActivity());
        return storeApi.getStoresCategories();
    }

    protected void handleStoreCategories(List<StoresCategoryList> categories) {
        super.onPostExecute(categories);
        // A null list leaves the previous tab contents unchanged. An empty list leaves only
        // "全部分类".
        if (categories != null) {
            this.nearFragment.categoryNames.clear();
            this.nearFragment.categoryChildren.clear();
            this.nearFragment.categoryNames.add("全部分类");
            LinkedList emptyChildren = new LinkedList();
            this.nearFragment.categoryChildren.put(0, emptyChildren);
            this.nearFragment.categoryItems = new HashMap();
            Map allParams = new HashMap();
            allParams.put("key", "");
            allParams.put("cateId", "");
            this.nearFragment.categoryItems.put("全部分类", allParams);

            for (int i = 0; i < categories.size(); ++i) {
                this.nearFragment.categoryNames.add(categories.get(i).cate_name);
                LinkedList children = new LinkedList();
                children.add("全部" + categories.get(i).cate_name);
                Map categoryParams = new HashMap();
                categoryParams.put("key", categories.get(i).key);
                categoryParams.put("cateId", categories.get(i).cate_id);
                this.nearFragment.categoryItems.put(categories.get(i).cate_name, categoryParams);

                // A child keeps its parent's key but carries its own cate_id. Because
                // categoryItems is keyed by name, a child whose name repeats an earlier label
                // overwrites that label's entry.
                for (StoresCategoryList.Child child: categories.get(i).childs) {
                    Map childParams = new HashMap();
                    childParams.put("key", categories.get(i).key);
                    childParams.put("cateId", child.cate_id);
                    this.nearFragment.categoryItems.put(child.cate_name, childParams);
                    children.add(child.cate_name);
                }

                // With categories A and B, A's child list goes under key 1 and B's under key 2.
                this.nearFragment.categoryChildren.put(i + 1, children);
            }

            this.nearFragment.categoryTab.setData(this.nearFragment.categoryNames, this.nearFragment.categoryChildren);
            // selectByName receives selectedCategory as both of its arguments.
            this.nearFragment.categoryTab.selectByName(this.nearFragment.selectedCategory, this.nearFragment.selectedCategory);
        }

    }
}
