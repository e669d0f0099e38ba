/*
 * Binds store rows from a List of StoresListEntity: logo, name, rounded distance, rating, comment
 * count, address, a coupon flag, and a voucher strip for the store's first coupon when it has any.
 * Row views are found once and kept in a ViewHolder tag for recycled rows. Each bind attaches
 * fresh click listeners. Tapping the main area opens the store screen through StoresClickListener,
 * and tapping the voucher strip opens that coupon's detail through VoucherClickListener.
 */
package com.selvira.jibaobao.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.StoresConpon;
import com.selvira.jibaobao.entity.StoresListEntity;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoresListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<StoresListEntity> storesList;
	ImageLoader imageLoader;

	public List<StoresListEntity> getStoresList() {
		return storesList;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setStoresList(List<StoresListEntity> storesList) {
		this.storesList = storesList;
	}

	public StoresListAdapter(LayoutInflater inflater, List<StoresListEntity> foods) {
		this.inflater = inflater;
		this.storesList = foods;
		// The shared loader from JBBApplication, used for every store logo.
		imageLoader = JBBApplication.imageLoader;
	}

	@Override
	public int getCount() {
		return storesList.size();
	}

	@Override
	public Object getItem(int position) {
		return storesList.get(position);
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
			convertView = inflater.inflate(R.layout.food_main_item, null);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_main_food);
			holder.voucherLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_voucher_item);
			holder.storeLogo = (ImageView) convertView
					.findViewById(R.id.iv_cate_stores_icon);
			holder.storeName = (TextView) convertView
					.findViewById(R.id.tv_cate_storage_name);
			holder.distance = (TextView) convertView
					.findViewById(R.id.iv_cate_stores_distance);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rb_cate_stores_rating_bar);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_cate_stores_comment_count);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_cate_stores_address);
			holder.avgScore = (TextView) convertView
					.findViewById(R.id.tv_stores_avg_xingji);
			holder.couponPrice = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_prices);
			holder.couponMarketPrice = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_market_price);
			holder.couponName = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_name);
			holder.couponLottery = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_countcj);
			holder.couponSales = (TextView) convertView
					.findViewById(R.id.tv_cate_conpon_sales);
			holder.couponFlag = (ImageView) convertView
					.findViewById(R.id.iv_is_quan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StoresListEntity fe = storesList.get(position);
		// getCouponCounts should be integer text; null or other text counts as zero, as in
		// JsonUtil.getStoresList. Any nonzero count shows the coupon flag.
		if (JsonUtil.parseCount(fe.getCouponCounts()) != 0) {
			holder.couponFlag.setVisibility(View.VISIBLE);
		} else {
			holder.couponFlag.setVisibility(View.GONE);
		}
		holder.storeName.setText(fe.getStore_name());
		// Distance is given in meters and shown as a rounded range
		if (StringUtils.isNotEmpty(fe.getDistance())) {
			// Each branch parses the string again, and text that is not a number throws
			// NumberFormatException. Boundaries go to the lower band: 500 shows <500m, 750 shows
			// <1km, and exactly 10000 hits the first test and shows >10km.
			if (Double.parseDouble(fe.getDistance()) >= 10000d) {
				holder.distance.setText(">10km");
			} else if (Double.parseDouble(fe.getDistance()) <= 500d) {
				holder.distance.setText("<500m");
			} else if (Double.parseDouble(fe.getDistance()) <= 1000d) {
				holder.distance.setText("<1km");
			} else if (Double.parseDouble(fe.getDistance()) <= 2000d) {
				holder.distance.setText("<2km");
			} else if (Double.parseDouble(fe.getDistance()) <= 5000d) {
				holder.distance.setText("<5km");
			} else if (Double.parseDouble(fe.getDistance()) <= 10000d) {
				holder.distance.setText("<10km");
			}

		} else {
			// Cleared explicitly because a recycled row may still show the distance of the store
			// it showed before.
			holder.distance.setText("");
		}
		holder.commentCount.setText(fe.getCommentCount() + "人评价");
		holder.address.setText(fe.getAddress());
		holder.avgScore.setText(fe.getAvgxingji() + "分");
		// Whatever type getAvgxingji returns, its text form must parse as a float, e.g. 4.5; other
		// text throws NumberFormatException.
		holder.ratingBar.setRating(Float.parseFloat(fe.getAvgxingji() + ""));
		holder.storeLogo.setScaleType(ScaleType.FIT_XY);
		imageLoader.displayImage(fe.getStore_logo(), holder.storeLogo,
				JBBApplication.getDisplayImageOptions());

		holder.mainLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_main_food);
		holder.voucherLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_voucher_item);
		// getList must not be null. Only the first entry, cast to StoresConpon, fills the strip;
		// further coupons are not shown here.
		if (fe.getList().size() > 0) {
			holder.voucherLayout.setVisibility(View.VISIBLE);
			holder.couponName.setText(((StoresConpon) fe.getList().get(0)).getGoods_name());
			holder.couponMarketPrice.setText("￥"
					+ ((StoresConpon) fe.getList().get(0)).getMarket_price());
			holder.couponPrice.setText("￥"
					+ ((StoresConpon) fe.getList().get(0)).getPrice());
			// OR-ing in the strike-through flag keeps the paint's other flags, and binding a
			// recycled row again leaves them unchanged.
			holder.couponMarketPrice.getPaint().setFlags(
					holder.couponMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The lottery share is shown as raw text, while CouponDetailAdapter2 formats it as a
			// percent.
			holder.couponLottery
					.setText(((StoresConpon) fe.getList().get(0)).getChoujiang_bili());
			holder.couponSales.setText("已售:"
					+ ((StoresConpon) fe.getList().get(0)).getSales());
		} else {
			// Hidden when the store has no coupons. VoucherClickListener reads the first coupon,
			// so the strip must stay hidden whenever the list is empty.
			holder.voucherLayout.setVisibility(View.GONE);
		}
		
		// New listeners are made on every bind because a recycled row now shows a different store;
		// the old ones would open the previous store.
		holder.mainLayout.setOnClickListener(new StoresClickListener(this, fe));
		holder.voucherLayout.setOnClickListener(new VoucherClickListener(this, fe));

		return convertView;
	}

	/**
	 * The enclosing adapter can still read these private fields, because Java lets an outer class
	 * reach an inner class's private members.
	 */
	class ViewHolder {
		private ImageView storeLogo;
		private ImageView couponFlag;
		private TextView storeName;
		private TextView distance;
		private RatingBar ratingBar;
		private TextView commentCount;
		private TextView address;
		private TextView avgScore;

		private RelativeLayout mainLayout;
		private RelativeLayout voucherLayout;
		private TextView couponPrice;
		private TextView couponMarketPrice;
		private TextView couponName;
		private TextView couponLottery;
		private TextView couponSales;

	}
}
