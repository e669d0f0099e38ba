/*
 * Lists reward records. Each row shows the record's remark, amount, type label and formatted
 * creation time. Amounts written in exponent notation are rewritten before display, and rows are
 * recycled through a holder that caches the four text views.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.JiangLiDetailInfo;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class RewardDetailAdapter extends BaseAdapter{

	private List<JiangLiDetailInfo> records;
	private Context context;
	
	public RewardDetailAdapter(Context context, List<JiangLiDetailInfo> records){
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	/**
	 * Typed accessor; getItem returns the same record as an Object.
	 */
	public JiangLiDetailInfo getRecord(int position){
		return records.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RewardViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.tureover_item, null);
			holder = new RewardViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (RewardViewHolder)view.getTag();
		}
		// A value such as "2.5E3" contains "E" and goes through StringUtils.getBigDecimal. A value
		// such as "25.00" is shown unchanged.
		String str = records.get(position).getJine();
		if(str.contains("E")){
			str = StringUtils.getBigDecimal(str);
		}
		holder.description.setText(records.get(position).getBeizhu());
		holder.money.setText("￥" + str);
		String str2 = records.get(position).getType();
		// The type code is turned into its display label by the same StringUtils.getTypeByStr
		// mapping the other detail adapters use.
		holder.type.setText(StringUtils.getTypeByStr(str2));
		// create_time is parsed as a long, so a null or non-numeric value throws
		// NumberFormatException. Format argument 0 matches the points and recharge lists.
		holder.time.setText(StringUtils.getDate(Long.parseLong(records.get(position).getCreate_time()), 0));
		return view;
	}
	
	class RewardViewHolder{
		private TextView description;
		private TextView money;
		private TextView type;
		private TextView time;
		
		public RewardViewHolder(View v){
			description = (TextView)v.findViewById(R.id.tv_description);
			money = (TextView)v.findViewById(R.id.tv_money);
			type = (TextView)v.findViewById(R.id.tv_type);
			time = (TextView)v.findViewById(R.id.tv_time);
		}
	}

}
