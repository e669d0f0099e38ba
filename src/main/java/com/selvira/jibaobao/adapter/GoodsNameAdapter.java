/*
 * Lists GoodsDetail entries as single text rows showing each goods name, reusing recycled rows
 * through a ViewHolder kept in the view tag.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.GoodsDetail;

import java.util.List;

public class GoodsNameAdapter extends BaseAdapter {
	Context context;
	List<GoodsDetail> goods;

	public GoodsNameAdapter(Context context, List<GoodsDetail> goods2) {
		this.context = context;
		this.goods = goods2;
	}

	@Override
	public int getCount() {
		// The list is read directly, so a caller that changes it must also call
		// notifyDataSetChanged for the view to follow.
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent, so the row is not attached here; the list attaches the
			// returned view itself.
			convertView = inflater.inflate(R.layout.item_textview, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_tuijian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsDetail cd=goods.get(position);
		 holder.nameText.setText(cd.goods_name);
		

		return convertView;
	}

	class ViewHolder {
		TextView nameText;
	}

}
