/*
 * Metre values that match NearbyDistanceList by index; for example "5km" at index 4 pairs with
 * "5000", and the empty first value goes with "附近".
 */
package com.selvira.jibaobao.fragment;

import java.util.LinkedList;

class NearbyDistanceValueList extends LinkedList<String> {
    final CityRegionLoadTask parentTask;

    NearbyDistanceValueList(CityRegionLoadTask task) {
        this.parentTask = task;
        this.add("");
        this.add("500");
        this.add("1000");
        this.add("2000");
        this.add("5000");
        this.add("10000");
    }
}
