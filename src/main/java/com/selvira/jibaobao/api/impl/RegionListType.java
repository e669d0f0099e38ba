/*
 * Gives Gson the List<Region> type used when clear maps regions.
 */
package com.selvira.jibaobao.api.impl;

import com.selvira.jibaobao.entity.Region;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RegionListType extends TypeToken<List<Region>> {
}
