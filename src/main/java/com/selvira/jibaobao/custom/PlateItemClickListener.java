/*
 * When a plate row is tapped, stores its text as the RegionListView's selectedText and reports it
 * to the region select listener with every "全部" removed, so a row "全部X" is reported as "X".
 */
package com.selvira.jibaobao.custom;

import android.view.View;

import com.selvira.jibaobao.adapter.ChooseItemAdapter;

class PlateItemClickListener implements ChooseItemAdapter.OnItemClickListener {
	final RegionListView regionView;
	PlateItemClickListener(RegionListView regionView) {
		this.regionView = regionView;
	}

	@Override
	public void onItemClick(View view, int position) {
		regionView.selectedText = regionView.plates.get(position);
		if (regionView.listener != null) {
			regionView.listener.onSelect(regionView.selectedText
					.replace("全部", ""));
		}

	}
}
