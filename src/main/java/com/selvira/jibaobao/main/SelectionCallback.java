/*
 * Keeps AlbumActivity's selectedPaths in step with the album image checked at a given position.
 * The count is capped at MAX_SELECTION, and the activity's button state is refreshed after each
 * accepted check or uncheck.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selvira.jibaobao.adapter.CameraPhotoAdapter;

/**
 * 相册中勾选或取消勾选一张图片
 */
class SelectionCallback implements CameraPhotoAdapter.OnItemCheckListener {
	final AlbumActivity activity;

	SelectionCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button button) {
		String path = activity.allImagePaths.get(position);
		if (isChecked) {
			// The limit is tested before adding, so the list never grows past MAX_SELECTION. A
			// rejected tap returns before refreshButtonState.
			if (activity.selectedPaths.size() >= AlbumActivity.MAX_SELECTION) {
				// 已选满，撤销这次勾选
				toggleButton.setChecked(false);
				Toast.makeText(activity, "最多只能选择" + AlbumActivity.MAX_SELECTION + "张图片",
						Toast.LENGTH_SHORT).show();
				return;
			}
			button.setVisibility(View.VISIBLE);
			// A path already in the list is not added a second time.
			if (!activity.selectedPaths.contains(path)) {
				activity.selectedPaths.add(path);
			}
		} else {
			button.setVisibility(View.GONE);
			activity.removeIfSelected(path);
		}
		activity.refreshButtonState();
	}
}
