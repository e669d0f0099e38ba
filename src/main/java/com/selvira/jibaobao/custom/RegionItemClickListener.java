/*
 * On a tap in the region list, a region whose text contains "全部" or "全城" is reported straight to
 * the listener. The plates list is then refilled from the sparse array entry at that position, and
 * the plate adapter is refreshed. A position without an entry leaves the plates as they were.
 */
package com.selvira.jibaobao.custom;

import android.view.View;

import com.selvira.jibaobao.adapter.ChooseItemAdapter;

class RegionItemClickListener implements ChooseItemAdapter.OnItemClickListener {
	final RegionListView regionView;
	RegionItemClickListener(RegionListView regionView) {
		this.regionView = regionView;
	}


	@Override
	public void onItemClick(View view, int position) {
		if (regionView.regions.get(position).contains("全部") || regionView.regions.get(position).contains("全城")) {
			if (regionView.listener != null) {
				regionView.listener.onSelect(regionView.regions.get(position));
			}
		}
		// 选中区域后改变商圈信息
		if (position < regionView.platesByRegion.size()) {
			regionView.plates.clear();
			regionView.plates
					.addAll(regionView.platesByRegion.get(position));
			regionView.plateAdapter.notifyDataSetChanged();
		}
	}
}
