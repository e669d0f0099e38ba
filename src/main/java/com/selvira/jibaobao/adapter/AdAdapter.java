/*
 * Binds advertisement entities to grid cells. Each cell shows a title, a struck-through market
 * price, a current price and an image loaded remotely. getView reuses recycled cells through a
 * holder kept in the view tag and fills them from the ad at the given index. It then attaches an
 * AdClickListener, which reads this adapter's context to open a detail screen.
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
import com.selvira.jibaobao.entity.GuangGaoEntity;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdAdapter extends BaseAdapter {
	/**
	 * Package-private so AdClickListener can use it to build and start its Intent.
	 */
	Context context;
	List<GuangGaoEntity> ads;
	ImageLoader imageLoader = null;

	public AdAdapter(List<GuangGaoEntity> ads, Context context) {
		this.context = context;
		this.ads = ads;
		// The loader comes from the application object, so every adapter uses the same loader
		// instance.
		imageLoader = JBBApplication.getImageLoader();
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public Object getItem(int vIndex) {
		return ads.get(vIndex);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup parent) {
		AdViewHolder holder;
		// A view is inflated and its child views are looked up only when nothing is recycled. A
		// recycled view already carries its holder in the tag.
		if (vConvertView == null) {
			holder = new AdViewHolder();
			vConvertView = LayoutInflater.from(context).inflate(R.layout.gridview_fragment_head_layout, null);
			holder.title = (TextView) vConvertView.findViewById(R.id.iv_gv_homepage_name);
			holder.icon = (ImageView) vConvertView.findViewById(R.id.iv_gv_homepage_item_icon);
			holder.marketPrice = (TextView) vConvertView.findViewById(R.id.iv_gv_homepage_markprice);
			holder.price = (TextView) vConvertView.findViewById(R.id.iv_gv_homepage_item_price);
			vConvertView.setTag(holder);
		} else {
			holder = (AdViewHolder) vConvertView.getTag();
		}
		GuangGaoEntity ad = ads.get(vIndex);
		holder.title.setText(ad.getTitle());
		// Both prices get the ￥ prefix after passing through StringUtils.subZeroAndDot. getInfo()
		// must be non-null for every ad.
		holder.marketPrice.setText("￥"+StringUtils.subZeroAndDot(ad.getInfo().getMarketPrice()));
		// The strike-through flag is ORed into the existing paint flags, so other flags survive.
		// Repeating this on a recycled cell changes nothing.
		holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.price.setText("￥"+StringUtils.subZeroAndDot(ad.getInfo().getPrice()));
		imageLoader.displayImage(ad.getImg(), holder.icon, JBBApplication.getDisplayImageOptions());

		// A new listener is set on every bind, so a recycled cell always opens the ad it currently
		// shows rather than the one it showed before.
		vConvertView.setOnClickListener(new AdClickListener(this, ad));
		return vConvertView;
	}

	class AdViewHolder {
		TextView title;
		ImageView icon;
		TextView marketPrice;
		TextView price;
	}
}
