/*
 * Opens ImagePagerActivity at the tapped photo, passing the tapped index and the file paths of
 * every photo in activity.photos.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.entity.Photos;

import java.util.ArrayList;

class StoragePhotoClickListener implements AdapterView.OnItemClickListener {
	final StorageDetailActivity activity;

	StoragePhotoClickListener(StorageDetailActivity storageDetailActivity) {
		this.activity = storageDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到 查看图片
		Intent intent = new Intent(
				activity.getApplicationContext(), ImagePagerActivity.class);
		// 图片的索引
		intent.putExtra("image_index",
				position);
		// 图片资源的url
		ArrayList<String> list = new ArrayList<String>();
		// The paths keep the order of activity.photos, the same list StoragePhotoLoadTask gives
		// the grid adapter, so image_index 2 points to the path of the third grid cell.
		for (Photos photos : activity.photos) {
			list.add(photos.getFile_path());
		}
		intent.putStringArrayListExtra(
				"image_urls", list);

		activity.startActivity(intent);
	}
}
