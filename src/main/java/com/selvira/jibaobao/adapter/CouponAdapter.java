/*
 * Binds each ConponEntity to a recycled row showing the goods name and a validity line. A
 * CouponViewHolder is stored in the row's tag, so the view lookups run only when a row is first
 * inflated.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.ConponEntity;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    Context context;
    List<ConponEntity> coupons;
    public CouponAdapter(Context context,List<ConponEntity> coupons){
        this.context = context;
        this.coupons = coupons;
    }
    class CouponViewHolder{
        TextView name;
        TextView date;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.conpon_listview_item_layout, null);
            holder = new CouponViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.tv_conpon_name);
            holder.date = (TextView)convertView.findViewById(R.id.tv_conpon_date);
            convertView.setTag(holder);
        }else{
            // A recycled row carries the holder that was attached when this method inflated it.
            holder = (CouponViewHolder)convertView.getTag();
        }
        ConponEntity coupon = coupons.get(position);
        holder.name.setText(coupon.getGoods_name());
        String time = coupon.getEnd_time();
        // A null end time, an empty string or the literal text "null" all count as no expiry and
        // show the long-term-valid label. Any other value must parse as a long and is formatted by
        // StringUtils.getDate with mode 1; non-numeric text throws NumberFormatException.
        if (time==null||"".equals(time)||"null".equals(time)){
            holder.date.setText("长期有效");
        }
        else{
            holder.date.setText("有效日期："+StringUtils.getDate(Long.parseLong(time), 1));
        }
        return convertView;
    }
}
