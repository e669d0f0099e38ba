/*
 * Public fields: a region id and name plus a list of string lists.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class CityRegion {
	
	public String regionId;
	public String regionName;
	public List<List<String>> subRegions;
}
