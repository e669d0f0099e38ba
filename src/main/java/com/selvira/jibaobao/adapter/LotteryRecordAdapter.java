/*
 * Lists lottery draw records, showing the amount, a pool type label and a formatted draw time. The
 * row view is recycled, but its text views are looked up again on every bind.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.choujiang_query_entity;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class LotteryRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<choujiang_query_entity> records;

	public LotteryRecordAdapter(Context context, LayoutInflater inflater,List<choujiang_query_entity> records) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int vIndex) {
		return records.get(vIndex);
	}

	@Override
	public long getItemId(int vPosition) {
		return vPosition;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup parent) {
		if(vConvertView==null){
			vConvertView = inflater.inflate(R.layout.choujiang_query_item, null);
		}
		TextView money = (TextView) vConvertView.findViewById(R.id.tv_cqi_money);
		TextView tv_Type = (TextView) vConvertView.findViewById(R.id.tv_cqi_type);
		TextView time = (TextView) vConvertView .findViewById(R.id.tv_cqi_time);
		choujiang_query_entity entity = records.get(vIndex);
		money.setText(entity.getJine());
		// The pool type is parsed as an int, and 1 picks the "积分" label while any other number
		// picks "现金". A non-numeric value throws NumberFormatException.
		if(Integer.parseInt(entity.getPoolType())==1){
			tv_Type.setText("积分");
		}
		else{
			tv_Type.setText("现金");
		}
		// The draw date must be a numeric string; it is parsed to a long and formatted by
		// StringUtils.getDate with mode 0.
		time.setText(StringUtils.getDate(Long.parseLong(entity.getChoujiangDate()), 0));
		return vConvertView;
	}

}
