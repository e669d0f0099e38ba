/*
 * Handles a tap on a region cell in the popup grid, where the cell's tag holds the region id and
 * its text the name. The "all" cell, matched by both id and name, clears the global region id and
 * name to empty strings. Any other cell stores its own id and name, and then the popup listener is
 * told that the selection changed.
 */
package com.selvira.jibaobao.custom;

import android.view.View;
import android.widget.TextView;

import com.selvira.jibaobao.api.AppConfig;

class RegionGridClickListener implements View.OnClickListener {
	final RegionSelectPopup.RegionAdapter adapter;
	RegionGridClickListener(RegionSelectPopup.RegionAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		String id = ((TextView)v).getTag().toString();
		if (((TextView)v).getText().toString().equals(RegionSelectPopup.ALL_NAME)&&id.equals(RegionSelectPopup.ALL_ID)) {
			// 区域ID和区域名字置空

			AppConfig.regionId = "";
			AppConfig.regionName="";

		} else {
			AppConfig.regionId = ((TextView)v).getTag().toString();
			AppConfig.regionName =((TextView)v).getText().toString();
		}
		// 区域选择改变
		if (adapter.getPopup().listener != null) {
			adapter.getPopup().listener.onCityChanged();
		}
	}
}
