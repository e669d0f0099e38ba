/*
 * Looks up the current city's regions through RegionApi and rebuilds the food screen's region
 * filter. regionItems holds the top-level names in display order, and regionChildren maps each
 * index to its sub-list. categoryMap maps each name to the request parameter it implies, either
 * regionId or distence. The data goes to regionTab, and nothing changes if the region or its
 * subRegions is null.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.RegionApi;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.CityRegion;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class RegionLoadTask extends JBBAsyncTask {
	
	final food_main activity;
	
	RegionLoadTask(food_main activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadRegions((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleRegions((CityRegion)result);
	}
	
	protected CityRegion loadRegions(Void... params){
		return new RegionApi(activity.getApplicationContext()).getCityByIp(AppConfig.cityId);
		
	}
	
	protected void handleRegions(CityRegion region) {
		super.onPostExecute(region);
		if (region != null && region.subRegions != null) {
			activity.regionItems.clear();
			activity.regionChildren.clear();
			
			// Slot 0 is the whole city, with an empty regionId and no children.
			activity.regionItems.add("全城");
			List<String> region_children = new LinkedList<String>();
			activity.regionChildren.put(0, (LinkedList<String>) region_children);
			
			activity.categoryMap = new HashMap<String, Map<String,String>>();
			Map<String, String> params = new HashMap<String, String>();
			params.put("regionId", "");
			activity.categoryMap.put("全城", params) ;
			
			/**附近**/
			activity.regionItems.add("附近");
			List<String> distanceList = new DistanceList(this); //距离
			List<String> priceList = new PriceList(this);       //距离对应的米数
			activity.regionChildren.put(1, (LinkedList<String>) distanceList);
			Map<String, String> nearbyParams = new HashMap<String, String>();
			params.put("distence", "");
			activity.categoryMap.put("附近", nearbyParams) ;
			
			// Pairs each distance label with the PriceList value at the same index, so 2km maps to
			// distence 2000. The nearby label maps to an empty string, which replaces the nearby
			// entry put just above.
			for (int j = 0; j < distanceList.size(); j++) {
				Map<String, String> paramsP = new HashMap<String, String>();
				paramsP.put("distence", priceList.get(j));
				activity.categoryMap.put(distanceList.get(j), paramsP) ;
			}
			
			// Each subRegion is read as a list whose element 0 is the id and element 1 is the
			// name. Subregions fill indices from 2 on, after the whole-city and nearby slots, and
			// each gets one all-of-this-region child.
			for (int i = 0; i < region.subRegions.size(); i ++) {
				activity.regionItems.add(region.subRegions.get(i).get(1));
				region_children = new LinkedList<String>();
				region_children.add("全部" + region.subRegions.get(i).get(1));
				
				params = new HashMap<String, String>();
				params.put("regionId", region.subRegions.get(i).get(0));
				activity.categoryMap.put(region.subRegions.get(i).get(1), params) ;
				activity.regionChildren.put(i + 2, (LinkedList<String>) region_children);
			}
			activity.regionTab.setData(activity.regionItems, activity.regionChildren);
		}
	}
}
