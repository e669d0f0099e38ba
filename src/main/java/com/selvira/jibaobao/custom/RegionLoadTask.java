/*
 * Loads the regions of the current city (AppConfig.cityId) for a RegionSelectPopup through
 * CityDao, off the UI thread. Back on the UI thread it shows the grid, stores the list in the
 * popup, inserts a synthetic "all" Region at the front and refreshes the grid adapter. A null
 * result leaves the popup unchanged.
 */
package com.selvira.jibaobao.custom;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.db.CityDao;
import com.selvira.jibaobao.entity.Region;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.List;

class RegionLoadTask extends JBBAsyncTask {
	final RegionSelectPopup popup;
	RegionLoadTask(RegionSelectPopup popup,Context context) {
		super(context);
		this.popup = popup;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The popup starts the task with an empty Void array, so this cast holds for that call;
		// loadRegions ignores the argument.
		return loadRegions((Void[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		showRegions((List<Region>) result);
	}

	/**
	 * 加载区域列表，在后台获取数据
	 * 
	 * @return the result data
	 */
	protected List<Region> loadRegions(Void... none) {
		CityDao dao = new CityDao(popup.getContext());
		return dao.queryRegion(AppConfig.cityId);
	}

	/**
	 * 显示区域列表，在获取数据后更新视图
	 */
	protected void showRegions(List<Region> result) {
		// Called from the overridden onPostExecute, so the base post-execute step still runs.
		super.onPostExecute(result);
		if (result != null) {
			popup.gridView.setVisibility(View.VISIBLE);
			popup.regions = result;
			Region region =new Region();
			region.regionId=RegionSelectPopup.ALL_ID;
			region.regionName=RegionSelectPopup.ALL_NAME;
			// Position 0 is reserved for this entry, and RegionAdapter styles position 0 as the
			// "all" cell.
			popup.regions.add(0,region);
			popup.adapter.notifyDataSetChanged();

		}
	}
}
