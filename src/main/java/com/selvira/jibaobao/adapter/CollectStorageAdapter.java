/*
 * Shows collected stores with the same multi-select scheme as the coupon list. selectionMode shows
 * the check boxes, selectedIds keeps the ticked item ids, and StorageItemClickListener either
 * opens the store screen or toggles an id. getView binds each MyCollectStorageEntity to a recycled
 * row. It turns the distance into a coarse band label, the coupon count into a badge and the
 * avgxingji string into a star rating. getSelectedIdsText returns the chosen ids as one
 * comma-separated string, and clearSelection empties them.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyCollectStorageEntity;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectStorageAdapter extends BaseAdapter {
    /**
     * Row view cache; itemId holds the id of the store currently bound, so
     * StorageItemClickListener can toggle the selection from the row tag alone.
     */
    class ViewHolder {
        TextView addressView;
        TextView commentCountView;
        CheckBox checkBox;
        TextView distanceView;
        ImageView logoView;
        TextView nameView;
        ImageView couponBadgeView;
        RatingBar ratingBar;
        String itemId;
    }

    private static final String TAG = "MyCollectStoreListViewAdapter";
    Context context;
    private ImageLoader imageLoader;
    List<MyCollectStorageEntity> stores;
    /**
     * Item ids ticked in selection mode. The list persists across redraws and scrolling, and only
     * clearSelection empties it.
     */
    List<String> selectedIds = new ArrayList<String>();
    boolean selectionMode = false;

    public CollectStorageAdapter(Context context, List<MyCollectStorageEntity> stores) {
        this.context = context;
        this.stores = stores;
        this.imageLoader = JBBApplication.imageLoader;
    }

    public void clearSelection() {
        this.selectedIds.clear();
    }

    @Override
    public int getCount() {
        return this.stores.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Joins the ids with commas and no trailing separator; for example, "7" and "19" give "7,19",
     * and no selection gives an empty string.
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

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Replaces only the backing list; the view is not refreshed until the adapter is notified.
     */
    public void setStores(List<MyCollectStorageEntity> stores) {
        this.stores = stores;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mycollect_stotage_listview_item, null);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_mycollect_storage_address);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_mycollect_storage_distance);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_mycollect_storage_name);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.tv_mycollect_storage_commentcount);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_mycollect_storage_icon);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.mycollect_storage_rating_bar);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_delete);
            holder.couponBadgeView = (ImageView) convertView.findViewById(R.id.iv_mycollect_isconpon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectStorageEntity store = this.stores.get(position);
        holder.addressView.setText(store.getAddress());
        holder.nameView.setText(store.getStore_name());
        this.imageLoader.displayImage(store.getStore_logo(), holder.logoView, JBBApplication.getDisplayImageOptions());
        // The badge depends on the count alone: any nonzero count shows it and zero hides it.
        if (StringUtils.isNotEmpty(String.valueOf(store.getCouponNum()))) {
            if (store.getCouponNum() != 0) {
                holder.couponBadgeView.setVisibility(View.VISIBLE);
            } else {
                holder.couponBadgeView.setVisibility(View.GONE);
            }
        }
        // distance is given in meters
        if (StringUtils.isNotEmpty(store.getDistance())) {
            // Thresholds are checked from the largest down and the first match wins. For example,
            // 3200 gives ">2km", 750 gives ">500m", exactly 500 gives ">500m" and 320 gives
            // "<500m". The string must parse as a number.
            if (Double.parseDouble(store.getDistance()) >= 10000.0d) {
                holder.distanceView.setText(">10km");
            } else if (Double.parseDouble(store.getDistance()) >= 5000.0d) {
                holder.distanceView.setText(">5km");
            } else if (Double.parseDouble(store.getDistance()) >= 2000.0d) {
                holder.distanceView.setText(">2km");
            } else if (Double.parseDouble(store.getDistance()) >= 1000.0d) {
                holder.distanceView.setText(">1km");
            } else if (Double.parseDouble(store.getDistance()) >= 500.0d) {
                holder.distanceView.setText(">500m");
            } else if (Double.parseDouble(store.getDistance()) <= 500.0d) {
                holder.distanceView.setText("<500m");
            }
        } else {
            // Cleared explicitly so a recycled row does not keep the previous store's distance.
            holder.distanceView.setText("");
        }
        holder.commentCountView.setText(String.valueOf(store.getCommentCount()) + "人评价");
        // Outside selection mode the box is hidden and unticked, and the selectedIds check below
        // then sets its final tick on every bind.
        if (this.selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        // An empty avgxingji value gives a rating of zero. Any other value must parse as a float;
        // for example, "3.5" sets the rating to 3.5.
        String xingji = store.getAvgxingji();
        if (StringUtils.isNotEmpty(xingji)) {
            holder.ratingBar.setRating(Float.parseFloat(xingji));
        } else {
            holder.ratingBar.setRating(0f);
        }
        // Storing the id on the holder ties the recycled row to the store it now shows, so a tap
        // toggles the right id.
        holder.itemId = store.getItem_id();
        if (this.selectedIds.contains(holder.itemId)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        convertView.setOnClickListener(new StorageItemClickListener(this, store));
        return convertView;
    }
}
