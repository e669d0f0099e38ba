/*
 * Turns the fix stored in SelectCityActivity's static latitude and longitude into a CityRegion
 * through RegionApi.getRegionByName, off the UI thread. The region is then handed to the city
 * adapter's showGpsRegion. LocationReceiveListener writes those coordinates before it starts this
 * task.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.RegionApi;
import com.selvira.jibaobao.entity.CityRegion;
import com.selvira.jibaobao.util.JBBAsyncTask;

/**
 * CityRegionTask.java
 * 根据经纬度获取地区
 */
class CityRegionTask extends JBBAsyncTask{

    final LocationReceiveListener parent;

    CityRegionTask(LocationReceiveListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCityRegion((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCityRegionResult((CityRegion)result);
    }

    protected CityRegion requestCityRegion(Void... params){
        RegionApi regionApi = new RegionApi(parent.owner.context);
        // The coordinates are turned into strings by concatenation and passed latitude first, then
        // longitude.
        return regionApi.getRegionByName(SelectCityActivity.latitude+"", SelectCityActivity.longitude+"");
    }

    protected void onCityRegionResult(CityRegion region){
        super.onPostExecute(region);
        // The base onPostExecute runs first, then the region is passed on exactly as the API
        // returned it.
        parent.owner.showGpsRegion(region);
    }
}
