/*
 * Lists red packets the user sent, one row per entry in datas. getView fills a recycled holder
 * with the type text, the count as "包N个", the amount with "元", a formatted creation time and the
 * status text. It also makes the whole row open the packet's detail screen. Public getters and
 * setters expose the context, inflater and list, and setDatas does not notify observers.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.RedPacket;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class SentRedPacketAdapter extends BaseAdapter{

	/**
	 * The context is package-private so RedPacketDetailClickListener can start activities from it.
	 */
	Context context;
	LayoutInflater inflater;
	List<RedPacket.data> datas;
	
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public LayoutInflater getInflater() {
		return inflater;
	}
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	public List<RedPacket.data> getDatas() {
		return datas;
	}
	public void setDatas(List<RedPacket.data> datas) {
		this.datas = datas;
	}
	public SentRedPacketAdapter(Context context,LayoutInflater inflater,List<RedPacket.data> datas){
		this.context = context;
		this.inflater = inflater;
		this.datas = datas;
	}
	
	
	
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A null observer is skipped, so the base class's unregister, which throws on null, is never
	 * called with one.
	 */
	@Override  
	  public void unregisterDataSetObserver(DataSetObserver observer) {  
	      if(observer != null) {  
	          super.unregisterDataSetObserver(observer);  
	      }  
	  }  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketViewHolder holder;
		if (convertView == null) {
			holder = new RedPacketViewHolder();			
			convertView = inflater.inflate(R.layout.fragment_out_redpacket_listview_item_layout, null);
			holder.category = (TextView) convertView.findViewById(R.id.tv_redpacket_category);
			holder.number = (TextView) convertView.findViewById(R.id.tv_redpacket_number);
			holder.price = (TextView) convertView.findViewById(R.id.tv_redpacket_price);
			holder.hour = (TextView) convertView.findViewById(R.id.tv_redpacket_hour);
			holder.result = (TextView) convertView.findViewById(R.id.tv_redpacket_result);
			convertView.setTag(holder);
			
		}else {
			holder = (RedPacketViewHolder) convertView.getTag();
		}
		RedPacket.data data = datas.get(position);
		holder.category.setText(data.getType_text());
		holder.number.setText("包"+data.getNum()+"个");
		holder.price.setText(data.getJine()+"元");
		// getCreate_time() must not be null and its text must be a decimal number; for example,
		// "1500" parses to 1500L before formatting.
		holder.hour.setText(StringUtils.getDate(Long.parseLong(data.getCreate_time().toString()), 0));
		holder.result.setText(data.getStatus_text());
		
		// A new listener on every bind ties the row to the packet now at this position and
		// replaces any listener left from a recycled view.
		convertView.setOnClickListener(new RedPacketDetailClickListener(this, data));
		return convertView;
	}
	
	/**
	 * This holder is a non-static inner class, so each instance keeps a reference to its adapter.
	 */
	class RedPacketViewHolder {
		TextView category, number,price,hour,result ;
	}
	
}
