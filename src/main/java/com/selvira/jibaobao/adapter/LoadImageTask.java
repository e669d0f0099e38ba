package com.selvira.jibaobao.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the progress bar, reads the URL for position off the UI thread, then shows that image in
 * the slot's view and hides the bar.
 */
class LoadImageTask extends AsyncTask{
	
	final GalleryAdapter owner;

	private final ProgressBar progressBar;
	private final ImageView imageView;
	private final int position;
	LoadImageTask(GalleryAdapter galleryAdapter,ProgressBar progress, ImageView image, int pos) {
		this.owner = galleryAdapter;
		progressBar = progress;
		imageView = image;
		position = pos;
	}

	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds only because GalleryAdapter executes with new Void[0]. Any other argument
		// array throws ClassCastException.
		return getImageUrl((Void[])params); 
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onImageLoaded((String)result);
	}

	
	
	// 取出该位置的图片地址
	protected String getImageUrl(Void... params) {
		String imgUrl = (String)owner.imageUrls.get(position);
		return imgUrl ;
	}
	
	// 完成后显示图片并隐藏进度条
	protected void onImageLoaded(String bmp) {
		super.onPostExecute(bmp);
		ImageLoader.getInstance().displayImage(bmp, imageView);
		progressBar.setVisibility(View.GONE);
	}
}
