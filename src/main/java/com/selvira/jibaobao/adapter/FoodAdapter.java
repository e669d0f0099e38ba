/*
 * Shows one food row per entry and wires two tappable areas in it. The store area opens the food
 * business screen, and the voucher area opens the voucher detail screen. Both listeners take their
 * context from the adapter's inflater, and they open the same targets whatever the row's position.
 */
package com.selvira.jibaobao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.food_entity;

import java.util.List;

public class FoodAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so these fields hold the layouts of whichever row was
     * bound last.
     */
    private RelativeLayout storeLayout;
    private RelativeLayout voucherLayout;

    class FoodViewHolder{
        TextView label;
    }
    List<food_entity> foods;
    /**
     * Also read by both click listeners, which start activities from this inflater's context.
     */
    LayoutInflater inflater;
    public FoodAdapter(LayoutInflater inflater,List<food_entity> foods){
        this.inflater = inflater;
        this.foods = foods;
    }
    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodViewHolder holder;
        if (convertView == null){
            holder = new FoodViewHolder();
            convertView = inflater.inflate(R.layout.food_main_item, null);
            storeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_main_food);
            voucherLayout = (RelativeLayout) convertView.findViewById(R.id.layout_voucher_item);
            convertView.setTag(holder);
        }else{
            holder = (FoodViewHolder)convertView.getTag();
        }
        food_entity food = foods.get(position);
        // Looked up again on every bind, recycled rows included, so each row's own two layouts
        // receive new listeners each time it is shown.
        storeLayout= (RelativeLayout) convertView.findViewById(R.id.layout_main_food);
        voucherLayout = (RelativeLayout) convertView.findViewById(R.id.layout_voucher_item);
        storeLayout.setOnClickListener(new FoodStoreClickListener(this));
        voucherLayout.setOnClickListener(new FoodVoucherClickListener(this));
        return convertView;
    }
}
