/*
 * Opens ImagePagerActivity on a tapped image. It passes the tapped index under "image_index" and
 * every image URL, in adapter order, under "image_urls", so the pager can start at the tapped
 * picture.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.Img;
import com.selvira.jibaobao.main.ImagePagerActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	private final int index;

	ImageClickListener(ImageGridAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
		intent.putExtra("image_index", index);
		ArrayList<String> urls = new ArrayList<String>();
		// The URL list is built at click time, so it reflects the adapter's current images.
		for (Img img : adapter.images) {
			urls.add(img.getImg_url());
		}
		intent.putStringArrayListExtra("image_urls", urls);
		adapter.context.startActivity(intent);
	}
}
