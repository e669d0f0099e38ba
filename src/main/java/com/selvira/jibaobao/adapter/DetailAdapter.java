/*
 * Binds YYEDetailInfo records to rows of the tureover_item layout and reuses a DetailHolder stored
 * as each row's tag. Each row shows the getBeizhu text, the getJine value after the yuan sign, a
 * type label from StringUtils.getTypeByStr and a time formatted from getCreateTime. Each field is
 * read again from the list by position on every bind.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.YYEDetailInfo;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class DetailAdapter extends BaseAdapter {
	private Context 			context;
	private List<YYEDetailInfo>	items;

	class DetailHolder {
		private TextView	descriptionView;
		private TextView	moneyView;
		private TextView	typeView;

		private TextView	timeView;

		public DetailHolder(View view) {
			descriptionView = (TextView) view.findViewById(R.id.tv_description);
			moneyView = (TextView) view.findViewById(R.id.tv_money);
			typeView = (TextView) view.findViewById(R.id.tv_type);
			timeView = (TextView) view.findViewById(R.id.tv_time);
		}
	}

	public DetailAdapter(Context context, List<YYEDetailInfo> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	public YYEDetailInfo getItemAt(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.tureover_item, null);
			holder = new DetailHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DetailHolder) convertView.getTag();
		}
		// Only strings that contain an upper-case "E" go through getBigDecimal; for example,
		// "1.5E3" is rewritten while "1500.00" is shown as it stands. getJine must not return
		// null.
		String je = this.items.get(position).getJine();
		// amounts in scientific notation are converted to plain decimal text
		if (je.contains("E")) {
			je = StringUtils.getBigDecimal(je);
		}
		holder.descriptionView.setText(this.items.get(position).getBeizhu());
		holder.moneyView.setText("￥" + je);
		String type = this.items.get(position).getType();
		holder.typeView.setText(StringUtils.getTypeByStr(type));
		// getCreateTime must be whole-number text that parses as a long, or the bind throws
		// NumberFormatException.
		holder.timeView.setText(StringUtils.getDate(
				Long.parseLong(this.items.get(position).getCreateTime()), 0));
		return convertView;
	}
}
