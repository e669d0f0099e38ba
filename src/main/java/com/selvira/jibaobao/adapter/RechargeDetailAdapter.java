/*
 * Lists recharge records. Each row shows the record's remark, its amount prefixed with the yuan
 * sign, and its creation time formatted through StringUtils.getDate. Rows are recycled through a
 * holder that caches the three text views.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.CZDetailInfo;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class RechargeDetailAdapter extends BaseAdapter{

	private List<CZDetailInfo> records;
	private Context context;
	
	public RechargeDetailAdapter(Context context, List<CZDetailInfo> records){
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
	public CZDetailInfo getRecord(int position){
		return records.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RechargeViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.add_money_item, null);
			holder = new RechargeViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (RechargeViewHolder)view.getTag();
		}
		holder.remark.setText(records.get(position).getBeizhu());
		// The amount is shown exactly as stored. Unlike the income and reward lists,
		// exponent-notation strings are not rewritten here.
		holder.amount.setText("￥" + records.get(position).getJine());
		// create_time must be a numeric string. A null or non-numeric value makes Long.parseLong
		// throw NumberFormatException, which stops the row from binding.
		holder.time.setText(StringUtils.getDate(Long.parseLong(records.get(position).getCreate_time()), 0));
		return view;
	}
	
	class RechargeViewHolder{
		private TextView remark;
		private TextView amount;
		private TextView time;
		
		public RechargeViewHolder(View v){
			remark = (TextView)v.findViewById(R.id.tv_beizhu);
			amount = (TextView)v.findViewById(R.id.tv_chongzhi_jine);
			time = (TextView)v.findViewById(R.id.tv_chongzhi_time);
		}
	}

}
