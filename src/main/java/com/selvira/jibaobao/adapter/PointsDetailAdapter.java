/*
 * Lists points records. Each row shows the record's points, remark, a formatted creation time and
 * a title derived from its type code. Rows are recycled through a holder that caches the four text
 * views.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.JifenDetailInfo;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class PointsDetailAdapter extends BaseAdapter{

	private List<JifenDetailInfo> records;
	private Context context;
	
	public PointsDetailAdapter(Context context, List<JifenDetailInfo> records){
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
	public JifenDetailInfo getRecord(int position){
		return records.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PointsViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.jifen_item, null);
			holder = new PointsViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (PointsViewHolder)view.getTag();
		}
		// Every field is rebound on each call, so a recycled row never shows an earlier record's
		// text.
		holder.points.setText(records.get(position).getJifen());
		holder.remark.setText(records.get(position).getBeizhu());
		String typeStr = records.get(position).getType();
		// createTime is parsed as a long, so a null or non-numeric value throws
		// NumberFormatException. Format argument 0 matches the recharge and reward lists.
		String str = StringUtils.getDate(Long.parseLong(records.get(position).getCreateTime()), 0);
		holder.time.setText(str);
		// The title is the label StringUtils.getTypeByStr gives for the type code.
		holder.title.setText(StringUtils.getTypeByStr(typeStr));
		return view;
	}
	
	class PointsViewHolder{
		private TextView points;
		private TextView remark;
		private TextView time;
		private TextView title;
		
		public PointsViewHolder(View v){
			points = (TextView)v.findViewById(R.id.tv_jifen_count);
			remark = (TextView)v.findViewById(R.id.tv_jifen_beizhu);
			time = (TextView)v.findViewById(R.id.tv_jifen_time);
			title = (TextView)v.findViewById(R.id.tv_jifen_title);
		}
	}

}
