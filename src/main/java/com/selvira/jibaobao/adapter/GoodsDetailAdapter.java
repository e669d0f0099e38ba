/*
 * Lists a product's image-and-text description entries, one row per entry. Each row shows the
 * entry's text and loads its image URL through the loader and display options taken from
 * JBBApplication. Recycled rows reuse their holder, and only the text and image are rebound.
 */
package com.selvira.jibaobao.adapter;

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
import com.selvira.jibaobao.entity.GoodsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter{
	
	LayoutInflater inflater;
	List<GoodsDetail.mobileDescJson> details;
	ImageLoader imageLoader;

	public GoodsDetailAdapter(LayoutInflater inflater, List<GoodsDetail.mobileDescJson> details){
		this.inflater = inflater;
		this.details = details;
		// Read once here from the instance set up in JBBApplication.onCreate.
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
		GoodsViewHolder holder = null;
		if(view == null){
			holder = new GoodsViewHolder();
			// Inflated through the inflater supplied by the caller, with no parent, so the root's
			// layout params from the item layout are not applied.
			view = inflater.inflate(R.layout.image_text_detail_listview_item_layout, null);
			holder.imageView = (ImageView)view.findViewById(R.id.iv_idt_item);
			holder.descView = (TextView)view.findViewById(R.id.tv_idt_product_reduce_item);
			// The square size is set only when a row is first inflated, so a recycled row keeps
			// the AppConfig.itemSize that was current at that time.
			holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.itemSize, AppConfig.itemSize));
			view.setTag(holder);
		}else{
			holder = (GoodsViewHolder)view.getTag();
		}
		GoodsDetail.mobileDescJson json = details.get(position);
		holder.descView.setText(json.desc);
		// The shared options show the loading drawable during the fetch and the failure drawable
		// for a null or empty imgUrl.
		imageLoader.displayImage(json.imgUrl, holder.imageView, JBBApplication.getDisplayImageOptions());
		return view;
	}

	class GoodsViewHolder{
		ImageView imageView;
		TextView descView;
		
	}
}
