/*
 * Shows top-level categories, each row with its name, a nested grid of its subcategories and a
 * "search all" button. The constructor copies the map keys into categoryNames, and getItem and
 * getView look up categories through that list. Each bind gives the nested grid a new
 * SubCategoryAdapter and gives the button a CategoryConfirmClickListener.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {
	List<String> categoryNames;
	/**
	 * Each value is a list of String[] entries. SubCategoryAdapter reads index 1 as id and index 2
	 * as name, while CategoryConfirmClickListener reads index 0 of the first entry.
	 */
	Map<String, List<String[]>> categoryMap;
	List<String[]> subCategories;
	Context context;

	public CategoryAdapter(Map<String, List<String[]>> categoryMap,
			Context context) {
		this.categoryMap = categoryMap;
		this.context = context;
		// Rows follow the map's iteration order, so row order depends on the map implementation
		// passed in. Keys added to the map later never get a name entry.
		categoryNames = new ArrayList<String>();
		for (Map.Entry<String, List<String[]>> entry : categoryMap.entrySet()) {
			String key = entry.getKey();
			categoryNames.add(key);
		}
	}

	@Override
	public int getCount() {
		return categoryMap.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryMap.get(categoryNames.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup vGroup) {
		CategoryViewHolder holder;
		if (vConvertView == null) {
			holder = new CategoryViewHolder();
			vConvertView = LayoutInflater.from(context)
					.inflate(R.layout.goods_category_item_layout, null);
			holder.categoryName = (TextView) vConvertView
					.findViewById(R.id.tv_category_first);
			holder.subGrid = (GridView) vConvertView
					.findViewById(R.id.gv_category);
			holder.searchAllButton = (TextView) vConvertView
					.findViewById(R.id.tv_search_all);
			vConvertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) vConvertView.getTag();
		}
		holder.categoryName.setText(categoryNames.get(vIndex));
		// This field is overwritten on each bind and holds only the list of the row bound last.
		subCategories = categoryMap.get(categoryNames.get(vIndex));
		holder.subGrid.setVerticalSpacing(30);
		holder.subGrid.setHorizontalSpacing(20);
		// A fresh adapter per bind replaces whatever a recycled row's grid showed before.
		holder.subGrid.setAdapter(new SubCategoryAdapter(subCategories, context));
		holder.searchAllButton.setOnClickListener(new CategoryConfirmClickListener(this, vIndex));
		return vConvertView;
	}

	class CategoryViewHolder {
		TextView categoryName;
		GridView subGrid;
		TextView searchAllButton;
	}
}
