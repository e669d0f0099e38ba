/*
 * Lists the lottery winners ranking, numbering rows from 1 and highlighting the top three. getView
 * inflates paihangbang_item when no view is recycled and fills in the user name and the amount
 * with a "元" suffix. For ranks 1 to 3 it also sets a rank-specific row background and a circled,
 * colored number.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.ChoujiangHeadEntity;

import java.util.List;

/**
 * Shows the winner ranking as a list of at most six rows.
 */
public class RankingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ChoujiangHeadEntity.zhongJiangTop> tops;


    public RankingAdapter(Context context, LayoutInflater inflater2, List<ChoujiangHeadEntity.zhongJiangTop> tops) {
        this.context = context;
        this.inflater = inflater2;
        this.tops = tops;
    }

    @Override
    public int getCount() {
        // At most six rows, fewer when tops holds fewer entries.
        return Math.min(6, tops.size());
    }

    @Override
    public Object getItem(int position) {
        return tops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep top-three rows, which get custom backgrounds, from being recycled
        // into lower positions, which never set a background.
        return position < 3 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No holder is cached, so the three findViewById lookups run on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paihangbang_item, null);
        }

        TextView tvNo = (TextView) convertView.findViewById(R.id.phb_no);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.phb_phone);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.phb_money);

        ChoujiangHeadEntity.zhongJiangTop top = tops.get(position);

        tvPhone.setText(top.getUserName());
        tvMoney.setText(top.getJine()+"元");

        // Ranks are one-based: position 0 shows "1", and position 5 shows "6".
        int index=position + 1;
        tvNo.setText(index+ "");

        if (index== 1) {
            convertView.setBackgroundResource(R.drawable.shape_paihang);
        }
        if (index == 2) {
            convertView.setBackgroundResource(R.drawable.shape_paihangcenter);
        }
        if (index == 3) {
            convertView.setBackgroundResource(R.drawable.shape_paihang3);
        }

        // Only the top three change the number's background and text color; lower ranks keep the
        // layout's defaults.
        if (index <= 3) {
            tvNo.setBackgroundResource(R.drawable.yuan);
            tvNo.setTextColor(0xffcb1448);
        }

        return convertView;
    }

}
