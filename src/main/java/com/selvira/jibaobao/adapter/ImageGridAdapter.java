/*
 * Shows remote images as square thumbnails, a quarter of the screen width on each side. A tap
 * opens a full pager through ImageClickListener, which reads images and context directly, so both
 * fields are package-private.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.Img;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	List<Img> images;
	Context context;

	public ImageGridAdapter(List<Img> images, Context context) {
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (vConvertView == null) {
			holder = new ImageGridViewHolder();
			vConvertView = LayoutInflater.from(context).inflate(
					R.layout.image_layout, null);
			holder.image = (ImageView) vConvertView
					.findViewById(R.id.iv_comment_photo);
			// The side length is AppConfig.screenWidth / 4 in integer division; for example, 1080
			// gives 270-pixel squares. The size is set only when inflating, and recycled cells
			// keep it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth / 4,
					AppConfig.screenWidth / 4);
			holder.image.setLayoutParams(params);
			// FIT_XY stretches each image to fill the square, whatever its aspect ratio.
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

			vConvertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) vConvertView.getTag();
		}
		Img img = images.get(vIndex);
		JBBApplication.getImageLoader().displayImage(img.getImg_url(),
				holder.image, JBBApplication.getDisplayImageOptions());
		// A new listener per bind ensures a recycled cell opens the pager at its current index.
		vConvertView.setOnClickListener(new ImageClickListener(this, vIndex));
		return vConvertView;
	}

	class ImageGridViewHolder {
		ImageView image;
	}
}
