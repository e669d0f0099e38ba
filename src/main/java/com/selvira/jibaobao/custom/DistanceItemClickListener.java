/*
 * Forwards a row tap from the distance list's adapter to the owning DistanceView's select
 * listener, passing the text at the tapped position, but only when a listener has been set.
 */
package com.selvira.jibaobao.custom;

import android.view.View;

import com.selvira.jibaobao.adapter.ChooseItemAdapter;

class DistanceItemClickListener implements ChooseItemAdapter.OnItemClickListener {
	final DistanceView distanceView;
	DistanceItemClickListener(DistanceView distanceView) {
		this.distanceView = distanceView;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (distanceView.listener != null)
			distanceView.listener
					.onSelect(distanceView.itemList.get(position));

	}
}
