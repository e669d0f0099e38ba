/*
 * Shows search results as a list of text rows, one per food_entity, using the value of
 * getFood_tv_04 as the row text.
 */
package com.selvira.jibaobao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.food_entity;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {

	   LayoutInflater inflater;
	   List<food_entity> items ;
	   public SearchListAdapter(LayoutInflater inflater,List<food_entity> foods) {
		    this.inflater=inflater;
		    this.items=foods;
	}

	@Override
	public int getCount() {
		// Unlike HotSearchGridAdapter, the row count follows the list size, so an empty list shows
		// no rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(null==convertView){
			holder=new ViewHolder();
			// The ViewHolder is built only for new rows. Recycled rows get theirs back from the
			// tag, so only setText runs on each bind.
			convertView=inflater.inflate(R.layout.search_listview_item_layout, null);
			holder.text=(TextView)convertView.findViewById(R.id.tv_search_listview_item);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		food_entity fe=items.get(position);
		holder.text.setText(fe.getFood_tv_04());
		return convertView;
	}

	class ViewHolder{
		TextView text;
	}
}
