/*
 * Lists category entries held as maps, showing each entry's "name" value with the child indicator
 * always visible.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类适配器
 */
public class CategoryTreeAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> data;
	private Context context;

	public CategoryTreeAdapter(Context mContext, ArrayList<HashMap<String, Object>> list) {
		context = mContext;
		data = list;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so rows are not recycled. The
		// holder is local and never stored in a tag.
		CategoryTreeViewHolder holder = new CategoryTreeViewHolder();
		View child = LayoutInflater.from(context).inflate(R.layout.category_item, null);
		holder.name = (TextView) child.findViewById(R.id.name);
		holder.hasChild = (ImageView) child.findViewById(R.id.haschild);
		holder.icon = (ImageView) child.findViewById(R.id.iv_my);
		// Each map needs a non-null "name" value, since toString is called on it directly.
		String name = data.get(position).get("name").toString();
		holder.name.setText(name);
		// The indicator is forced visible on every row, whatever the entry contains.
		holder.hasChild.setVisibility(View.VISIBLE);
		return child;
	}

	private class CategoryTreeViewHolder {
		public TextView name;
		public ImageView icon;
		public ImageView hasChild;
	}
}
