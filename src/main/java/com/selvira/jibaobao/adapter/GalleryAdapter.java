/*
 * Feeds a Gallery with one image slot per entry of imageUrls. Each getView call creates a fresh
 * ImageView and starts a LoadImageTask. That task reads the URL for the position off the UI thread
 * and hands it to the image loader.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selvira.jibaobao.R;

import java.util.List;

/**
 * One slot for each entry of imageUrls.
 */
public class GalleryAdapter extends BaseAdapter {
	
	List<String> imageUrls;
	private Context context;

	private Integer[] placeholderImages = { R.drawable.anim1, R.drawable.anim1,
			R.drawable.anim1, R.drawable.anim1, R.drawable.anim1};

	public GalleryAdapter(Context c,List<String> imgStrings) {
		context = c;
	 	imageUrls=imgStrings;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused. Each call inflates the browser layout to get its progress
		// bar, creates a new ImageView and a new task, and returns only the ImageView.
		View viewContainer  =LayoutInflater.from(context).inflate(R.layout.activity_image_brower, null);
		ProgressBar imgProgress = (ProgressBar) viewContainer.findViewById(R.id.Progress_loading);//进度条
		ImageView i = new ImageView(context);
		
		new LoadImageTask(this, imgProgress, i, position).execute(new Void[0]);
		
		// Fills the gallery slot, and FIT_CENTER scales the image to fit inside it with its aspect
		// ratio kept.
		i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return i;
	}
	
}
