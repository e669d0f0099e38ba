/*
 * Lists the image-and-text entries of a coupon detail, one row per entry. Each row shows the
 * entry's description and loads its image URL through the shared loader with the app-wide display
 * options. The loader is fetched from JBBApplication once, in the constructor.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.CouponDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CouponDetailAdapter extends BaseAdapter{
	Context context;
	List<CouponDetail.twDetail> details;
	ImageLoader imageLoader;

	public CouponDetailAdapter(Context context, List<CouponDetail.twDetail> details){
		this.context = context;
		this.details = details;
		// Read once here, so it is whatever JBBApplication.onCreate stored; before onCreate it
		// would be null.
		imageLoader = JBBApplication.getImageLoader();
	}
	
	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CouponViewHolder holder = null;
		if(view == null){
			holder = new CouponViewHolder();
			// Inflated with no parent, so any layout params on the item layout's root are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.image_text_detail_listview_item_layout, null);
			holder.imageView = (ImageView)view.findViewById(R.id.iv_idt_item);
			holder.descView = (TextView)view.findViewById(R.id.tv_idt_product_reduce_item);
			view.setTag(holder);
		}else{
			holder = (CouponViewHolder)view.getTag();
		}
		CouponDetail.twDetail detail = details.get(position);
		// Applied on every bind, so a recycled row takes the current AppConfig.itemSize. For an
		// itemSize of 300, the image becomes 300 by 300 pixels.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.itemSize, AppConfig.itemSize));
		holder.descView.setText(detail.desc);
		// Those options reset the view before loading, so a recycled row drops its previous image
		// before the new one arrives.
		imageLoader.displayImage(detail.imgUrl, holder.imageView, JBBApplication.getDisplayImageOptions());
		return view;
	}

	class CouponViewHolder{
		ImageView imageView;
		TextView descView;
	}
}
