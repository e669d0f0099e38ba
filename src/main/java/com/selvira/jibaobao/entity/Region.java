/*
 * Eleven public strings; selected, count and persistent are text too, so callers must compare or
 * parse them as text.
 */
package com.selvira.jibaobao.entity;

public class Region {
	public String entityId;
	public String selected;
	public String regionName;
	public String regionId;
	public String parentId;
	public String sortOrder;
	public String count;
	public String regionsCount;
	public String pingyinName;
	public String dropState;
	public String persistent;
	
}
