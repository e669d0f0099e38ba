/*
 * Lists received red packets, one row per entry in datas. Each row shows the sender's nickname
 * after a "来自" prefix, the amount wrapped in "+" and "元", a formatted creation time, and the
 * sender portrait from the shared image loader. Public getters and setters expose every field.
 * setDatas only swaps the list, so callers still need notifyDataSetChanged.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.RedPacketIn;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReceivedRedPacketAdapter extends BaseAdapter{

	
	LayoutInflater inflater;
	List<RedPacketIn.datas> datas;
	private Context context;
	RedPacketIn redPacketIn;
	ImageLoader imageLoader;
	
	
	
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public List<RedPacketIn.datas> getDatas() {
		return datas;
	}
	
	public LayoutInflater getInflater() {
		return inflater;
	}
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	public void setDatas(List<RedPacketIn.datas> datas) {
		this.datas = datas;
	}
	
	
	public RedPacketIn getRedPacketIn() {
		return redPacketIn;
	}
	public void setRedPacketIn(RedPacketIn redPacketIn) {
		this.redPacketIn = redPacketIn;
	}
	public ReceivedRedPacketAdapter(Context context,LayoutInflater inflater,RedPacketIn redPacketIn,List<RedPacketIn.datas> datas){
		this.inflater = inflater;
		this.datas = datas;
		this.context = context;
		this.redPacketIn = redPacketIn;
		// Takes the loader from JBBApplication's static field; setImageLoader can replace it
		// before rows are bound.
		this.imageLoader = JBBApplication.imageLoader;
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
	   * A null observer is ignored instead of being passed on, because the base class's unregister
	   * throws on null.
	   */
	  @Override  
	    public void unregisterDataSetObserver(DataSetObserver observer) {  
	        if(observer != null) {  
	            super.unregisterDataSetObserver(observer);  
	        }  
	    }  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketInViewHolder holder;
		// Views are looked up once per inflated row and then reused through the holder stored in
		// the tag.
		if (convertView == null) {
			holder = new RedPacketInViewHolder();			
			convertView = inflater.inflate(R.layout.fragment_receiver_redpacket_listview_item_layout, null);
			holder.category = (TextView) convertView.findViewById(R.id.tv_redpacket_category);
			holder.price = (TextView) convertView.findViewById(R.id.tv_redpacket_price);
			holder.hour = (TextView) convertView.findViewById(R.id.tv_redpacket_hour);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			
			convertView.setTag(holder);
		}else {
			holder = (RedPacketInViewHolder) convertView.getTag();
		}
		RedPacketIn.datas data = datas.get(position);
		holder.category.setText("来自"+data.getSend_nick_name());
		holder.price.setText("+"+data.getJine()+"元");
		// create_time must hold a decimal number; Long.parseLong throws NumberFormatException on
		// null or other text.
		holder.hour.setText(StringUtils.getDate(Long.parseLong(data.getCreate_time()), 0));
		imageLoader.displayImage(data.getPortrait(), holder.pic,JBBApplication.getDisplayImageOptions());
		return convertView;
	}
	
	/**
	 * This holder is a non-static inner class, so each instance keeps a reference to its adapter.
	 */
	class RedPacketInViewHolder {
		TextView category, price,hour ;
		ImageView pic;		
	}

	
}
