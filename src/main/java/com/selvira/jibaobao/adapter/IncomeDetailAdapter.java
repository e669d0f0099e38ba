/*
 * Lists income records. Each row shows the record's type label, amount, formatted time and, for
 * some types, its order number. Type codes arrive as strings, and StringUtils.getTypeByStr turns
 * them into the label used in the heading and captions.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.ShouyiDetailInfo;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class IncomeDetailAdapter extends BaseAdapter{

	private List<ShouyiDetailInfo> records;
	private Context context;
	
	public IncomeDetailAdapter(Context context, List<ShouyiDetailInfo> records){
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
	public ShouyiDetailInfo getRecord(int position){
		return records.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		IncomeViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_shoyi, null);
			holder = new IncomeViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (IncomeViewHolder)view.getTag();
		}
		String typeStr = records.get(position).getType();
		
		holder.type.setText("（" + StringUtils.getTypeByStr(typeStr) + "）");
		// createTime is parsed as a long, so a null or non-numeric value throws
		// NumberFormatException. The second argument to getDate is 1 here and 0 in the other
		// detail adapters.
		String str = StringUtils.getDate(Long.parseLong(records.get(position).getCreateTime()), 1);
		String amount = records.get(position).getJine();
		// Amounts in exponent notation, meaning strings that contain "E" such as "1.5E7", are
		// rewritten through StringUtils.getBigDecimal. Other strings are shown as given.
		if(amount.contains("E")){
			amount = StringUtils.getBigDecimal(amount);
		}
		holder.amountTop.setText("￥" + amount);
		holder.amount.setText(StringUtils.getTypeByStr(typeStr) + "金额：" + "￥" + amount);
		holder.time.setText(StringUtils.getTypeByStr(typeStr) + "时间：" + str);
		// Types "2", "21" and "5" show the order label and the order number. Other types hide
		// both, which a recycled row needs so that a previous row's order number does not carry
		// over.
		if(typeStr.equals("2") || typeStr.equals("21") || typeStr.equals("5")){
			holder.orderLabel.setVisibility(View.VISIBLE);
			holder.orderId.setVisibility(View.VISIBLE);
			holder.orderId.setText("订单编号：" + records.get(position).getOrderSn());
		}else{
			holder.orderLabel.setVisibility(View.GONE);
			holder.orderId.setVisibility(View.GONE);
		}
		// Type "5" then overwrites the two captions set above with order wording. Its amount uses
		// the raw getJine value, not the converted one.
		if(typeStr.equals("5")){
			holder.amount.setText("订单金额：" + "￥" + records.get(position).getJine());
			holder.time.setText("订单时间：" + str);
		}
		return view;
	}
	
	class IncomeViewHolder{
		private TextView amount;
		private TextView amountTop;
		private TextView type;
		private TextView time;
		private TextView orderId;
		private TextView orderLabel;
		
		public IncomeViewHolder(View v){
			amountTop = (TextView)v.findViewById(R.id.tv_shouyi_jine1);
			amount = (TextView)v.findViewById(R.id.tv_shouyi_jine);
			type = (TextView)v.findViewById(R.id.tv_shouyi_type);
			time = (TextView)v.findViewById(R.id.tv_shouyi_time);
			orderId = (TextView)v.findViewById(R.id.tv_shouyi_id);
			orderLabel = (TextView)v.findViewById(R.id.tv_null);
		}
	}

}
