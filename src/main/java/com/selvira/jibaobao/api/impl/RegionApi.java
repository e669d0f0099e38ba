/*
 * Fetches region and city data from the mall API. Each method builds a Regions action request with
 * PostUtil.createParams, posts it to the call endpoint through HttpClient, and maps the reply's
 * data member with Gson. The three lookups return a CityRegion, or null when the reply is empty,
 * has no data or fails to parse, because errors here are printed and never thrown. clear instead
 * downloads a list of regions and writes each one into the local CityDao store, returning nothing.
 */
package com.selvira.jibaobao.api.impl;

import android.content.Context;

import com.selvira.jibaobao.service.RegionService;
import com.selvira.jibaobao.db.CityDao;
import com.selvira.jibaobao.entity.CityRegion;
import com.selvira.jibaobao.entity.Region;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.selvira.jibaobao.net.HttpClient;

public class RegionApi implements RegionService {

    private Context context;
    private Gson gson;
    private JsonParser parser;

    public RegionApi(Context context) {
        this.context = context;
        gson = new Gson();
        parser = new JsonParser();
    }

    /**
     * Calls Regions.findCityByIp with a null parameter map, so no argument narrows the lookup.
     */
    @Override
    public CityRegion getCurrentCity() {
        String getCurrentCityUrl = PostUtil.createParams("Regions.findCityByIp", null, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", getCurrentCityUrl);
        CityRegion cityRegion = null;
        if (StringUtils.isNotEmpty(json)) {
            try {
                JsonObject jo = parser.parse(json).getAsJsonObject();
                JsonElement dataElement = jo.get("data");
                if (dataElement != null) {
                    cityRegion = gson.fromJson(dataElement, CityRegion.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cityRegion;
    }

    /**
     * Reads the last stored region and count from CityDao and sends them as endRegionId and
     * regionsCount. Each region in the reply is then added to that same CityDao.
     */
    @Override
    public void clear() {
        Map<String, String> params = new HashMap<String, String>();
        CityDao cityDao = new CityDao(context);
        Region region = cityDao.queryLastRegionAndCount();
        // An empty store or empty fields fall back to "0". For example, a stored region with id
        // 120 and an empty count sends endRegionId=120 and regionsCount=0.
        if (region != null) {
            params.put("endRegionId", StringUtils.isEmpty(region.regionId) ? "0" : region.regionId);
            params.put("regionsCount", StringUtils.isEmpty(region.regionsCount) ? "0" : region.regionsCount);
        } else {
            params.put("endRegionId", "0");
            params.put("regionsCount", "0");
        }

        String ids_names_Url = PostUtil.createParams("Regions.regions", params, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", ids_names_Url);
        List<Region> regions = null;

        if (StringUtils.isNotEmpty(json)) {
            try {
                JsonObject jo = parser.parse(json).getAsJsonObject();
                JsonElement dataElement = jo.get("data");
                if (dataElement != null) {
                    regions = gson.fromJson(dataElement, new RegionListType().getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A failed or empty reply leaves regions null, so nothing is written and the caller gets
        // no signal. Otherwise regions are added one at a time in the order of the reply's array.
        if (regions != null) {

            for (Region region1 : regions) {
                cityDao.addRegion(region1);
            }
        }

    }

    /**
     * The ip argument is sent as regionId to Regions.findCityByRegionId, and the reply's data is
     * mapped to CityRegion.
     */
    @Override
    public CityRegion getCityByIp(String ip) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("regionId", ip);
        CityRegion cityRegion = null;
        String getCurrentCityUrl = PostUtil.createParams("Regions.findCityByRegionId", params, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", getCurrentCityUrl);
        if (StringUtils.isNotEmpty(json)) {
            try {
                JsonObject jo = parser.parse(json).getAsJsonObject();
                JsonElement dataElement = jo.get("data");
                if (dataElement != null) {
                    cityRegion = gson.fromJson(dataElement, CityRegion.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cityRegion;
    }

    /**
     * Sends lat2 and long2 as latitude and longitude to Regions.locationCity, leaving out either
     * one when empty. With both empty the request carries an empty map rather than null as in
     * getCurrentCity.
     */
    @Override
    public CityRegion getRegionByName(String lat2, String long2) {
        Map<String, String> params = new HashMap<String, String>();

        if (StringUtils.isNotEmpty(lat2)) {
            params.put("latitude", lat2);
        }
        if (StringUtils.isNotEmpty(long2)) {
            params.put("longitude", long2);
        }
        CityRegion cityRegion = null;
        String getCurrentCityUrl = PostUtil.createParams("Regions.locationCity", params, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", getCurrentCityUrl);
        if (StringUtils.isNotEmpty(json)) {
            try {
                JsonObject jo = parser.parse(json).getAsJsonObject();
                JsonElement dataElement = jo.get("data");
                if (dataElement != null) {
                    cityRegion = gson.fromJson(dataElement, CityRegion.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cityRegion;
    }

}
