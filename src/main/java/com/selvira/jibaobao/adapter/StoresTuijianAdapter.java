/*
 * Lists recommended goods with an image, name, price and the number of people recommending each.
 * Rows are inflated from the adapter's context and keep their views in a ViewHolder tag. Each bind
 * sets a GoodsClickListener on the whole row, which uses this adapter's context to open the goods
 * detail screen.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.StoresTuijianGoods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoresTuijianAdapter extends BaseAdapter {
    Context context;
    List<StoresTuijianGoods> goodsList;
    ImageLoader imageLoader;

    public List<StoresTuijianGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<StoresTuijianGoods> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Leaves context, list and imageLoader null. setGoodsList fills only the list, so getView
     * needs the other constructor.
     */
    public StoresTuijianAdapter() {
    }

    public StoresTuijianAdapter(Context context, List<StoresTuijianGoods> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        imageLoader=JBBApplication.imageLoader;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.stores_tuijian_listview_item_layout, null);
            holder.zanIcon = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.goodsIcon = (ImageView) convertView
                    .findViewById(R.id.iv_stores_tuijian_icon);
            holder.goodsName = (TextView) convertView
                    .findViewById(R.id.tv_stores_tuijian_goods_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.tv_stores_tuijian_price);
            holder.collectCount = (TextView) convertView
                    .findViewById(R.id.tv_stores_tuijian_zan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoresTuijianGoods goods = goodsList.get(position);
        holder.goodsName.setText(goods.getGoods_name());
        // The price gets a currency sign and unit, e.g. 25 becomes ￥25元, and the collect count is
        // followed by 人推荐.
        holder.price.setText("￥"+goods.getPrice() + "元");
        holder.collectCount.setText(goods.getCollects() + "人推荐");

        imageLoader.displayImage(goods.getDefault_image(), holder.goodsIcon, JBBApplication.getDisplayImageOptions());
        // Set on every bind so the listener holds the goods shown now, not the one a recycled row
        // showed before.
        convertView.setOnClickListener(new GoodsClickListener(this, goods));
        return convertView;
    }

    /**
     * Child views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView goodsName, price, collectCount;
        ImageView zanIcon, goodsIcon;
    }
}
