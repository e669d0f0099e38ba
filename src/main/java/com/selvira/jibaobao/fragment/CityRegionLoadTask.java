/*
 * Loads the region tree for AppConfig.cityId in the background through RegionApi, then rebuilds
 * the near fragment's region tab on the UI thread. The result fills three fragment structures that
 * must stay aligned: regionNames holds the top-level labels, regionChildren holds the child label
 * lists keyed by top-level index, and regionItems maps any label to its request parameters. The
 * fixed entries "全城" at index 0 and "附近" at index 1 come first, so server regions start at index
 * 2.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;

import com.selvira.jibaobao.api.impl.RegionApi;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.CityRegion;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

class CityRegionLoadTask extends JBBAsyncTask {
    final Fragment_near nearFragment;

    CityRegionLoadTask(Fragment_near fragment, Context context) {
        super(context);
        this.nearFragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadCityRegions((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleCityRegions((CityRegion)result);
    }

    protected CityRegion loadCityRegions(Void... params) {
        RegionApi regionApi = new RegionApi(this.nearFragment.getActivity());
        return regionApi.getCityByIp(AppConfig.cityId);
    }

    protected void handleCityRegions(CityRegion region) {
        super.onPostExecute(region);
        // A null region or null subRegions leaves the previous tab data untouched.
        if (region != null && region.subRegions != null) {
            this.nearFragment.regionNames.clear();
            this.nearFragment.regionChildren.clear();
            this.nearFragment.regionNames.add("全城");
            LinkedList emptyChildren = new LinkedList();
            this.nearFragment.regionChildren.put(0, emptyChildren);
            this.nearFragment.regionItems = new HashMap();
            Map allCityParams = new HashMap();
            allCityParams.put("regionId", "");
            this.nearFragment.regionItems.put("全城", allCityParams);
            this.nearFragment.regionNames.add("附近");
            // The two lists are parallel: distance label i pairs with the metre value at the same
            // index, so "1km" at index 2 pairs with "1000".
            LinkedList<String> distanceNames = new NearbyDistanceList(this);
            LinkedList<String> distanceValues = new NearbyDistanceValueList(this);
            this.nearFragment.regionChildren.put(1, distanceNames);
            HashMap nearbyParams = new HashMap();
            allCityParams.put("distence", "");
            this.nearFragment.regionItems.put("附近", nearbyParams);

            // Each distance label becomes its own regionItems key, so selecting "2km" yields a
            // parameter map whose distence is "2000".
            for (int i = 0; i < distanceNames.size(); ++i) {
                Map distanceParams = new HashMap();
                distanceParams.put("distence", distanceValues.get(i));
                this.nearFragment.regionItems.put(distanceNames.get(i), distanceParams);
            }

            // Each subRegions entry is read as a list holding the region id at element 0 and the
            // display name at element 1. With two server regions, their child lists land under
            // keys 2 and 3.
            for (int i = 0; i < region.subRegions.size(); ++i) {
                this.nearFragment.regionNames.add((String) region.subRegions.get(i).get(1));
                LinkedList children = new LinkedList();
                children.add("全部" + (String) region.subRegions.get(i).get(1));
                Map regionParams = new HashMap();
                regionParams.put("regionId", (String) region.subRegions.get(i).get(0));
                this.nearFragment.regionItems.put((String) region.subRegions.get(i).get(1), regionParams);
                this.nearFragment.regionChildren.put(i + 2, children);
            }

            this.nearFragment.regionTab.setData(this.nearFragment.regionNames, this.nearFragment.regionChildren);
        }
    }
}
