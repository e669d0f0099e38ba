/*
 * Shows collected coupons or goods in a list that has a multi-select mode for choosing entries.
 * getView binds each MyCollectionConponEntity to a recycled row, shows the check box only when
 * selectionMode is on, and ticks the box when the row's goods id is in selectedIds.
 * CouponItemClickListener either opens a detail screen or toggles that id in selectedIds. Callers
 * switch the mode with setSelectionMode, read the chosen ids as one comma-separated string from
 * getSelectedIdsText and reset the selection with clearSelection. setSelectionMode and setCoupons
 * do not redraw the list themselves.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyCollectionConponEntity;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectCouponAdapter extends BaseAdapter {
    /**
     * Row view cache; goodsId holds the id of the coupon currently bound, so the click listener
     * can toggle the selection from the row tag without a position.
     */
    class ViewHolder {
        TextView descriptionView;
        String goodsId;
        ImageView imageView;
        TextView marketPriceView;
        TextView priceView;
        TextView salesView;
        TextView shopNameView;
        CheckBox checkBox;
    }

    Context context;
    ImageLoader imageLoader;
    List<MyCollectionConponEntity> coupons;
    /**
     * Goods ids ticked in selection mode. The list persists across redraws so recycled rows are
     * re-ticked correctly, and only clearSelection empties it.
     */
    List<String> selectedIds = new ArrayList<String>();
    boolean selectionMode = false;

    public CollectCouponAdapter(Context context, List<MyCollectionConponEntity> coupons) {
        this.context = context;
        this.coupons = coupons;
        this.imageLoader = JBBApplication.imageLoader;
    }

    public void clearSelection() {
        this.selectedIds.clear();
    }

    @Override
    public int getCount() {
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Joins the ids with commas and no trailing separator; for example, ids "12" and "40" give
     * "12,40", and an empty selection gives an empty string.
     */
    public String getSelectedIdsText() {
        StringBuilder text = new StringBuilder();
        for (String id : this.selectedIds) {
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(id);
        }
        return text.toString();
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Replaces only the backing list; rows keep their old content until the adapter is notified.
     */
    public void setCoupons(List<MyCollectionConponEntity> coupons) {
        this.coupons = coupons;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mycollect_conpon_listview_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_collect_icon);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_mycollect_shopname);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_collect_shopdesc);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_collect_price);
            holder.marketPriceView = (TextView) convertView.findViewById(R.id.tv_collect_markprice);
            holder.salesView = (TextView) convertView.findViewById(R.id.tv_collect_sales);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_conpon_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectionConponEntity coupon = this.coupons.get(position);
        holder.shopNameView.setText(coupon.getGoods_name());
        holder.descriptionView.setText(coupon.getGoods_desc());
        holder.marketPriceView.setText(coupon.getMarket_price());
        // strike-through for the market price
        holder.marketPriceView.getPaint().setFlags(holder.marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.imageLoader.displayImage(coupon.getDefault_image(), holder.imageView, JBBApplication.getDisplayImageOptions());
        // When both prices are present, the market price is hidden if the selling price is higher;
        // for example, price "25" with market "20" hides it. Both strings must parse as numbers.
        // If either one is empty, the row keeps the visibility from its previous bind.
        if (StringUtils.isNotEmpty(coupon.getPrice()) && StringUtils.isNotEmpty(coupon.getMarket_price())) {
            if (Double.parseDouble(coupon.getPrice()) > Double.parseDouble(coupon.getMarket_price())) {
                holder.marketPriceView.setVisibility(View.GONE);
            } else {
                holder.marketPriceView.setVisibility(View.VISIBLE);
            }
        }
        holder.priceView.setText("￥" + coupon.getPrice());
        holder.salesView.setText("已售:" + coupon.getSales());
        holder.goodsId = coupon.getGoods_id();
        // The box's visibility and tick are set on every bind because recycled rows carry the
        // previous row's state.
        if (this.selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (this.selectedIds.contains(holder.goodsId)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The listener keeps this row's coupon for opening the detail screen, while selection
        // works through the holder in the row tag.
        convertView.setOnClickListener(new CouponItemClickListener(this, coupon));
        return convertView;
    }
}
