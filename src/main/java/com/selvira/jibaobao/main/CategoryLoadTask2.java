/*
 * Loads store categories through StoreApi in the background, then rebuilds the food screen's
 * two-level category filter. categoryItems holds the top-level names, and categoryChildren maps
 * each item's index to its sub-names. regionMap maps every displayed name to the key and cateId
 * request parameters it implies. The data is then passed to categoryTab, which selects the
 * activity's title as both the parent and the child choice.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.StoreApi;
import com.selvira.jibaobao.entity.StoresCategoryList;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CategoryLoadTask2 extends JBBAsyncTask {
	
	/**
	 * 获取分类信息 调用Api
	 */
	
	final food_main activity; 

	CategoryLoadTask2(food_main activity, Context context) {
		super(context);
		this.activity = activity ;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadCategories((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleCategories((List<StoresCategoryList>)result);
	}
	
	protected List<StoresCategoryList> loadCategories(Void... params){
		return new StoreApi(activity.getApplicationContext()).getStoresCategories();
	}
	
	protected void handleCategories(List<StoresCategoryList> categoryList) {
		super.onPostExecute(categoryList);
		// A null list leaves the earlier filter data untouched. Any other list clears that data
		// first, so repeated loads don't stack entries.
		if (categoryList != null) {
			activity.categoryItems.clear();
			activity.categoryChildren.clear();
			activity.categoryItems.add("全部分类");
			List<String> category_children = new LinkedList<String>();
			activity.categoryChildren.put(0, (LinkedList<String>) category_children);
			
			// regionMap is replaced with a new map rather than cleared, so names from an earlier
			// load can't survive.
			activity.regionMap = new HashMap<String, Map<String,String>>();
			Map<String, String> params = new HashMap<String, String>();
			// The all-categories entry sends empty key and cateId strings and has an empty child
			// list.
			params.put("key", "");
			params.put("cateId", "");
			activity.regionMap.put("全部分类", params) ;
			
			for(int i = 0; i < categoryList.size(); i ++){
				activity.categoryItems.add(categoryList.get(i).cate_name);
				category_children = new LinkedList<String>();
				category_children.add("全部" + categoryList.get(i).cate_name);
				
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("key", categoryList.get(i).key);
				params2.put("cateId", categoryList.get(i).cate_id);
				activity.regionMap.put(categoryList.get(i).cate_name, params2) ;
				
				for (StoresCategoryList.Child child : categoryList.get(i).childs) {
					Map<String, String> params3 = new HashMap<String, String>();
					params3.put("key", categoryList.get(i).key);
					params3.put("cateId", child.cate_id);
					activity.regionMap.put(child.cate_name, params3) ;
					category_children.add(child.cate_name);
				}
				// Indices are shifted by one past the all-categories slot, so two categories use
				// keys 0, 1 and 2.
				activity.categoryChildren.put(i + 1, (LinkedList<String>) category_children);
			}
			
			activity.categoryTab.setData(activity.categoryItems, activity.categoryChildren);
			activity.categoryTab.selectByName(activity.title, activity.title);
		}
	}
	
}
