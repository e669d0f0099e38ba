/*
 * Fills a recycled row for each Goods.data item with names, tags, price, a struck-through market
 * price, sales count, lottery proportion and an icon loaded by Universal Image Loader. Row views
 * are cached in a GoodsViewHolder kept in the row's tag. setGoodsList only swaps the list
 * reference; getCount and getView read the new list from then on.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Goods;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private Context context;
    private List<Goods.data> goodsList;
    private ImageLoader imageLoader;

    public GoodsAdapter(Context context, List<Goods.data> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        // getInstance returns the library-wide singleton loader.
        imageLoader = ImageLoader.getInstance();
    }
    public void setGoodsList(List<Goods.data> goodsList){
        this.goodsList=goodsList;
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
        GoodsViewHolder holder;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.fragment_one_item, null);
            holder.storageName = (TextView) convertView.findViewById(R.id.tv_homepage_storagename);
            holder.shopName = (TextView) convertView.findViewById(R.id.tv_homepage_shopname);
            holder.price = (TextView) convertView.findViewById(R.id.tv_homepage_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_homepage_markprice);
            holder.sales = (TextView) convertView.findViewById(R.id.tv_homepage_sales);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_storage_icon);
            holder.lottery = (TextView) convertView.findViewById(R.id.tv_fjyh_choujiang);
            holder.tags = (TextView) convertView.findViewById(R.id.tv_fj_distance);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        Goods.data good = goodsList.get(position);
        holder.tags.setText(good.tags);
        holder.storageName.setText(good.goods_name);
        holder.shopName.setText(good.store_name);
        // Strike-through is added to the paint flags, keeping the other flags on that paint.
        holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.price.setText("￥" + StringUtils.subZeroAndDot(good.price));
        // Both strings must parse as doubles. With price 20 and market price 20 the market price
        // is hidden with GONE. With 15 and 20 it is shown as "￥" plus the formatted 20. While
        // hidden, the view keeps its earlier text, because the text is rewritten only in the shown
        // branch.
        if (Double.parseDouble(good.price)>= Double.parseDouble(good.market_price)) {
            holder.marketPrice.setVisibility(View.GONE);
        } else {
            holder.marketPrice.setVisibility(View.VISIBLE);
            holder.marketPrice.setText("￥" + StringUtils.subZeroAndDot(good.market_price));
        }
        holder.sales.setText("销量:" + good.sales);
        // choujiang_bili must parse as a double. StringUtils.getPercentFormat formats it before
        // the cumulative-lottery suffix is appended.
        holder.lottery.setText(StringUtils.getPercentFormat(Double.parseDouble(good.choujiang_bili)) + "累计抽奖");
        // The icon loads asynchronously with the application's shared display options.
        imageLoader.displayImage(good.default_image, holder.icon, JBBApplication.getDisplayImageOptions());

        return convertView;
    }
    /**
     * Holds the row's views so a recycled row skips its findViewById calls.
     */
    class GoodsViewHolder {
        TextView storageName;
        TextView shopName;
        TextView price;
        TextView marketPrice;
        TextView sales;
        ImageView icon;
        TextView lottery;
        TextView tags;
    }
}
