/*
 * Ties an image load to ImageDetailFragment's loadingBar. The bar is shown when loading starts and
 * hidden when it completes or fails, and a failure also shows a short toast in the fragment's
 * activity.
 */
package com.selvira.jibaobao.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图加载时显示进度条，完成或失败后隐藏
 */
class ImageDetailLoadingListener extends SimpleImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageDetailLoadingListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Hidden before the toast so the bar does not stay visible after a failure.
		fragment.loadingBar.setVisibility(View.GONE);
		Toast.makeText(fragment.getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.loadingBar.setVisibility(View.GONE);
	}
}
