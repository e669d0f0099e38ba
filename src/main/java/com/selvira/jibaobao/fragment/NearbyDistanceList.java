/*
 * Fixed display labels for the nearby distance filter, which CityRegionLoadTask pairs with
 * NearbyDistanceValueList index by index.
 */
package com.selvira.jibaobao.fragment;

import java.util.LinkedList;

class NearbyDistanceList extends LinkedList<String> {
    final CityRegionLoadTask parentTask;

    NearbyDistanceList(CityRegionLoadTask task) {
        this.parentTask = task;
        this.add("附近");
        this.add("500m");
        this.add("1km");
        this.add("2km");
        this.add("5km");
        this.add("10km");
    }
}
