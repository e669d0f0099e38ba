/*
 * Lists red-packet detail records in recycled rows showing receiver nickname, amount, date and
 * avatar. Rows whose status is 0 or 2 are hidden. Views are cached in a RedPacketViewHolder tag.
 * Avatars load asynchronously through an ImageLoader that setImageLoader can replace.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.hongbao_detail_entity;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RedPacketDetailAdapter extends BaseAdapter {
    private List<hongbao_detail_entity.details> details;
    private Context context;
    ImageLoader imageLoader;
    public ImageLoader getImageLoader(){
    	return imageLoader;
    }
    public void setImageLoader(ImageLoader imageLoader){
    	this.imageLoader=imageLoader;
    }
   
	public RedPacketDetailAdapter(Context context,List<hongbao_detail_entity.details> details){
        this.details = details;
        this.context = context;
        // Starts with the application's shared loader, which setImageLoader can swap before rows
        // are bound.
        imageLoader = JBBApplication.imageLoader;
    }
    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		  // A null observer is dropped here, so BaseAdapter's unregister is called only with a
		  // non-null one.
		  if (observer != null) {  
	         super.unregisterDataSetObserver(observer);  
	    }  
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder;
        if (convertView == null){
            holder = new RedPacketViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.love_money_details_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.tv_inNickName);
            holder.money = (TextView)convertView.findViewById(R.id.tv_lll_money);
            holder.date = (TextView)convertView.findViewById(R.id.tv_lll_date);
            holder.row=(RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_headpic);
            convertView.setTag(holder);
        }else{
            holder = (RedPacketViewHolder)convertView.getTag();
        }
        hongbao_detail_entity.details detail=details.get(position);
        // Status must parse as an int, and it may be parsed twice. Status 0 or 2 hides the row
        // with GONE and leaves the text it had before. Any other value, such as 1, shows the row
        // and refills every field.
        if(Integer.parseInt(detail.getStatus())==0||Integer.parseInt(detail.getStatus())==2){
        	holder.row.setVisibility(View.GONE);
        }else{
        	holder.row.setVisibility(View.VISIBLE);
            holder.name.setText(detail.getReceive_nick_name());
            holder.money.setText(detail.getJine());
            // create_time must parse as a long; StringUtils.getDate formats it with mode 0, while
            // the coupon rows use mode 1.
            holder.date.setText(StringUtils.getDate(Long.parseLong(detail.getCreate_time()), 0));
            imageLoader.displayImage(detail.getPortrait(), holder.avatar, JBBApplication.getDisplayImageOptions());
        }
        return convertView;
    }
    class RedPacketViewHolder{
        TextView name;
        TextView money;
        TextView date;
        /**
         * Outer layout of the row, hidden as a whole for the filtered statuses.
         */
        RelativeLayout row;
        CircleImageView avatar;
    }
}
