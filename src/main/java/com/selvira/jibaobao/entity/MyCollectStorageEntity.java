/*
 * One store that the user saved, with its display data: name, logo, address, distance, comment
 * count, average rating and coupon count.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: MyCollectStorageEntity
 * @Description: 我收藏的门店
 *
 */
public class MyCollectStorageEntity {
	
	/** 收藏的门店id */
	private String item_id;
	private String store_name;
	private String store_logo;
	private String address;
	/** 距离，单位米 */
	private String distance;
	/**
	 * commentCount and avgxingji are strings and must be parsed before any arithmetic.
	 */
	private String commentCount;
	private String avgxingji;
	/** 门店代金券数量，0 时不显示券标 */
	private int couponNum;
	
	public String getItem_id() {
		return item_id;
	}
	public String getStore_name() {
		return store_name;
	}
	public String getStore_logo() {
		return store_logo;
	}
	public String getAddress() {
		return address;
	}
	public String getDistance() {
		return distance;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public String getAvgxingji() {
		return avgxingji;
	}
	public int getCouponNum() {
		return couponNum;
	}

}
