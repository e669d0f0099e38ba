/*
 * A city's region id and name, both held as strings although the ecm_region table stores region_id
 * as INTEGER.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: Citys
 * @Description: 城市（本地region.db）
 *
 */
public class Citys {
	
	private String region_id;
	
	private String region_name;

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

}
