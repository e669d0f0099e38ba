/*
 * Declares calls that return a CityRegion for the current city, an IP or a coordinate pair, plus
 * clear.
 */
package com.selvira.jibaobao.service;

import com.selvira.jibaobao.entity.CityRegion;

/**
 * 地区接口，由 api.impl.RegionApi 实现
 */
public interface RegionService {

    CityRegion getCurrentCity();

    void clear();

    CityRegion getCityByIp(String ip);

    CityRegion getRegionByName(String lat2, String long2);
}
