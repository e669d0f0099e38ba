/*
 * Shows a grid of photos, each loaded from its file path by the shared application ImageLoader
 * into a square ImageView. New cells are inflated once and keep their ImageView in a ViewHolder
 * tag. Every bind resets the size and starts a new load into the same view.
 */
package com.selvira.jibaobao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.Photos;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StorageGridAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Photos> photos;
	ImageLoader imageLoader;

	public StorageGridAdapter(LayoutInflater inflater, List<Photos> photos) {
		this.inflater = inflater;
		this.photos = photos;
		// A static on JBBApplication; it must be set before the first getView.
		imageLoader = JBBApplication.imageLoader;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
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
			convertView = inflater.inflate(
					R.layout.gridview_storage_item_layout, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_storage_environment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Photos fe = photos.get(position);
		// Square cells, half the screen width each
		holder.image.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth/2,
				AppConfig.screenWidth/2));
		// Sized from AppConfig.screenWidth, e.g. a screen 1080 wide gives cells of 540 by 540.
		imageLoader.displayImage(fe.getFile_path(), holder.image,
				JBBApplication.getDisplayImageOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}

}
