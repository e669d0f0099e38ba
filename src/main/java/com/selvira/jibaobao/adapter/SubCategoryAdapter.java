/*
 * Shows subcategory names in a grid, using index 2 of each String[] entry as the label. A tap is
 * handled by SubCategoryClickListener, which reads items through the adapter.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {
	List<String> names;
	List<String[]> items;
	Context context;

	public SubCategoryAdapter(List<String[]> subCategories, Context context) {
		this.context = context;
		this.items = subCategories;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup vGroup) {
		SubCategoryViewHolder holder;
		if (vConvertView == null) {
			holder = new SubCategoryViewHolder();
			vConvertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_category_item_layout, null);
			holder.name = (TextView) vConvertView
					.findViewById(R.id.tv_category_name);
			vConvertView.setTag(holder);
		} else {
			holder = (SubCategoryViewHolder) vConvertView.getTag();
		}
		// The listener is reattached on every bind, so a recycled cell reports its current index.
		vConvertView.setOnClickListener(new SubCategoryClickListener(this,
				vIndex));
		// Every entry must have at least three elements, or this throws
		// ArrayIndexOutOfBoundsException.
		holder.name.setText(items.get(vIndex)[2]);
		return vConvertView;
	}

	class SubCategoryViewHolder {
		TextView name;
	}
}
