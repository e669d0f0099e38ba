/*
 * Fills recycled rows for nearby deals with goods and store names, prices, sales, a distance band,
 * a lottery proportion and a store logo. Tapping a whole row opens the voucher detail screen for
 * its goods. The data list is package-visible so NearbyItemClickListener can read the item when a
 * row is tapped. setData replaces the list reference by plain assignment.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.HomePageFJYH;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearbyAdapter extends BaseAdapter {
    Context context;
    List<HomePageFJYH> data;
    ImageLoader imageLoader;
    public NearbyAdapter(Context context,List<HomePageFJYH> data){
        this.context = context;
        this.data = data;
        // Takes the loader from the application's static field as it stands when the adapter is
        // constructed.
        imageLoader = JBBApplication.imageLoader;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
   public List<HomePageFJYH> getData(){
	   return data;
   }
   public void setData(List<HomePageFJYH> data){
	   this.data=data;
   }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NearbyViewHolder holder;
        if (convertView == null){
            holder = new NearbyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_one_item, null);
            holder.shopName = (TextView) convertView.findViewById(R.id.tv_homepage_shopname);
            holder.storageName = (TextView) convertView.findViewById(R.id.tv_homepage_storagename);
            holder.price = (TextView) convertView.findViewById(R.id.tv_homepage_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_homepage_markprice);
            // Set once, when the row is inflated. The flag stays on the paint when the row is
            // recycled, so binds do not repeat it.
            holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.sales = (TextView) convertView.findViewById(R.id.tv_homepage_sales);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_storage_icon);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_fj_distance);
            holder.lottery = (TextView) convertView.findViewById(R.id.tv_fjyh_choujiang);
            convertView.setTag(holder);
        }else{
            holder = (NearbyViewHolder) convertView.getTag();
        }
        HomePageFJYH nearby=data.get(position);
        // Both prices must parse as doubles. With market price 20 and price 20 the market price
        // becomes INVISIBLE, which keeps its space in the layout. With 25 and 20 it is shown. The
        // text is set in either case.
        if(Double.parseDouble(nearby.getMarket_price())<=Double.parseDouble(nearby.getPrice())){
            holder.marketPrice.setVisibility(View.INVISIBLE);
        }else{
            holder.marketPrice.setVisibility(View.VISIBLE);
        }
        holder.shopName.setText(nearby.getGoods_name());
        holder.price.setText("￥"+nearby.getPrice());
        holder.marketPrice.setText("￥"+nearby.getMarket_price());
        holder.sales.setText("销量:"+nearby.getSales());
        holder.storageName.setText(nearby.getStore_name());
        // Distance is in metres. For example, 750 gives "<=1km", and anything above 10000 matches
        // no branch and leaves the label empty.
        holder.distance.setText("");
        // Each branch parses the same string again, so non-numeric text throws
        // NumberFormatException at the first test. For example, 1800 gives "<2km" and exactly 5000
        // gives "<5km".
        if (!TextUtils.isEmpty(nearby.getDistance())){
            // smallest range first, so each distance gets the tightest label
            if (Double.parseDouble(nearby.getDistance())<=500){
                holder.distance.setText("<500m");
            }else if (Double.parseDouble(nearby.getDistance())<=1000){
                holder.distance.setText("<=1km");
            }else if (Double.parseDouble(nearby.getDistance())<=2000){
                holder.distance.setText("<2km");
            }else if (Double.parseDouble(nearby.getDistance())<=5000){
                holder.distance.setText("<5km");
            }else if(Double.parseDouble(nearby.getDistance())<=10000){
                holder.distance.setText("<10km");
            }
        }
        // An empty proportion leaves the lottery text empty; anything else must parse as a double.
        holder.lottery.setText("");
        if (!TextUtils.isEmpty(nearby.getChoujiang_bili())){
            holder.lottery.setText(StringUtils.getPercentFormat(Double.parseDouble(nearby.getChoujiang_bili()))+"累计抽奖");
        }
        // FIT_XY stretches the logo to fill the view without keeping its aspect ratio.
        holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(nearby.getStore_logo(), holder.logo, JBBApplication.getDisplayImageOptions());
        // A new listener is set on each bind, so a recycled row opens the item at its current
        // position, not the one it was first made for.
        convertView.setOnClickListener(new NearbyItemClickListener(this,position));
        return convertView;
    }
    /**
     * Caches the row views in the tag; marketPrice's strike-through is kept on its paint, not in
     * this holder.
     */
    class NearbyViewHolder{
        TextView shopName;
        TextView storageName;
        TextView price;
        TextView marketPrice;
        TextView sales;
        ImageView logo;
        TextView distance;
        TextView lottery;
    }
}
