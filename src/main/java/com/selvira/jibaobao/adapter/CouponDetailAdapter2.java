/*
 * Fills each row of a coupon list from a List of CouponDetail: logo loaded by URL through the
 * application-wide ImageLoader, name, price, struck-through market price, sales count and lottery
 * share. Views are found once per inflated row and kept in a ViewHolder stored as the row's tag.
 * That holder is reused when the list recycles the row.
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
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CouponDetailAdapter2 extends BaseAdapter {
	Context context;
	List<CouponDetail> coupons;
    ImageLoader imageLoader;
	public CouponDetailAdapter2(Context context, List<CouponDetail> coupons2) {
		this.context = context;
		this.coupons = coupons2;
		// Taken from a static on JBBApplication, so that field must be set before this adapter is
		// built.
		imageLoader=JBBApplication.imageLoader;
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
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.stores_detail_listview_item_layout, null);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_stores_detail_conpon_logo);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_stores_detail_conpon_name);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.tv_stores_detail_conpon_market_price);
			holder.sales = (TextView) convertView
					.findViewById(R.id.tv_stores_detail_sales);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_stores_detail_conpon_price);
			holder.lotteryRate = (TextView) convertView
					.findViewById(R.id.tv_leijichou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponDetail cd=coupons.get(position);
		// Both price strings must parse as numbers: null throws NullPointerException and other
		// text throws NumberFormatException. The market price is hidden when it is less than or
		// equal to the sale price, e.g. 30 against 30.
		if(Double.parseDouble(cd.market_price)<=Double.parseDouble(cd.price)){
			// INVISIBLE rather than GONE keeps the space the market price takes, so the layout
			// does not shift between rows.
			holder.marketPrice.setVisibility(View.INVISIBLE);
		} else {
			holder.marketPrice.setVisibility(View.VISIBLE);
		}
		
		imageLoader.displayImage(cd.default_image, holder.logo, JBBApplication.getDisplayImageOptions());
		// Prices are shown as given after a ￥ sign, e.g. "29.9" becomes ￥29.9.
		holder.price.setText("￥"+coupons.get(position).price);
		holder.marketPrice.setText("￥"+coupons.get(position).market_price);
		// Strike-through is added to the paint flags, keeping the other flags on that
		// paint.
		holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.lotteryRate.setText(StringUtils.getPercentFormat(coupons.get(position).choujiang_bili)
				+ "累计抽奖");
		holder.sales.setText("销量:" + coupons.get(position).sales);
		holder.name.setText(coupons.get(position).goods_name);
		return convertView;
	}

	/**
	 * Holds the child views of one row, so getView looks them up only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		ImageView logo;
		TextView name, price, marketPrice, sales, lotteryRate;
	}

}
