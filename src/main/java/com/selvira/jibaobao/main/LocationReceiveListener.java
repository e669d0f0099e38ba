/*
 * Receives a location fix and stores it in SelectCityActivity's static latitude and longitude. It
 * then stops the shared location client and starts a CityRegionTask, which reads those static
 * fields.
 */
package com.selvira.jibaobao.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * LocationReceiveListener.java
 * 位置接受监听
 */
class LocationReceiveListener implements BDLocationListener {

    final SelectCityActivity.CityListAdapter owner;
    LocationReceiveListener(SelectCityActivity.CityListAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, and the client is not stopped.
        if (location != null) {
            // 存放经纬度到地区表
            SelectCityActivity.latitude = location.getLatitude();
            SelectCityActivity.longitude = location.getLongitude();

            SelectCityActivity.locationClient.stop();
            // The coordinates are written before the task starts, because CityRegionTask reads
            // them in its background step.
            new CityRegionTask(this,owner.context).execute(new Void[0]);
        }
    }

}
