/*
 * Shows the getFood_tv_04 text of food_entity items in a grid of hot searches, reusing each cell's
 * TextView through a ViewHolder.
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

public class HotSearchGridAdapter extends BaseAdapter {

	   LayoutInflater inflater;
	   List<food_entity> foods ;
	   public HotSearchGridAdapter(LayoutInflater inflater,List<food_entity> foods2) {
		    this.inflater=inflater;
		    this.foods=foods2;
	}

	// Always shows a fixed number of hot search entries
	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// The list needs at least six entries. getCount reports six whatever the list's size, so
		// getItem and getView throw IndexOutOfBoundsException for any position past its end, e.g.
		// position 4 with a four-item list.
		return foods.get(position);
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
			convertView=inflater.inflate(R.layout.search_gridview_item_layout, null);
			holder.text=(TextView)convertView.findViewById(R.id.tv_search_hot_search);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		food_entity fe=foods.get(position);
		holder.text.setText(fe.getFood_tv_04());
		return convertView;
	}

	
	class ViewHolder{
		TextView text;
	}
}
