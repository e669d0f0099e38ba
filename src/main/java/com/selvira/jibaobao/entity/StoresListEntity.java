/*
 * Holds one store listing record as a plain mutable bean: sixteen String fields, a double
 * avgxingji, an int totalPage and a list of StoresConpon, each reached through a matching getter
 * and setter. No method parses, validates or derives anything, so every value comes back exactly
 * as it was set. Any String field that was never set returns null. Callers fill it field by field
 * and can read it back in any order.
 */
package com.selvira.jibaobao.entity;

import java.util.ArrayList;
import java.util.List;

public class StoresListEntity {

	private String store_id;
	private String cate_id;
	private String store_logo;
	private String commentCount;
	private String region_name;
	private String distance;
	private String address;
	private String latitude;
	private String tag;
	private String couponCounts;
	private String longitude;
	private String store_name;
	private String renjun;
	private String ordersCount;
	private String cate_name;
	private String region_id;
	/**
	 * Starts as an empty ArrayList, so getList returns an empty list rather than null unless
	 * setList is later given null.
	 */
	private List<StoresConpon> list = new ArrayList<StoresConpon>();

	/**
	 * avgxingji and totalPage are primitives, so when never set they read as 0.0 and 0, which
	 * cannot be told apart from a real zero.
	 */
	private double avgxingji;
	private int totalPage;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public double getAvgxingji() {
		return avgxingji;
	}

	public void setAvgxingji(double avgxingji) {
		this.avgxingji = avgxingji;
	}

	/**
	 * Returns the held list itself, not a copy, so adding or removing through the result changes
	 * this entity.
	 */
	public List<StoresConpon> getList() {
		return list;
	}

	/**
	 * Stores the given reference as is, so the caller and this entity then share one list; passing
	 * null makes getList return null.
	 */
	public void setList(List<StoresConpon> list) {
		this.list = list;
	}

	public String getCouponCounts() {
		return couponCounts;
	}

	public void setCouponCounts(String couponCounts) {
		this.couponCounts = couponCounts;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getStore_logo() {
		return store_logo;
	}

	public void setStore_logo(String store_logo) {
		this.store_logo = store_logo;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getRenjun() {
		return renjun;
	}

	public void setRenjun(String renjun) {
		this.renjun = renjun;
	}

	public String getOrdersCount() {
		return ordersCount;
	}

	public void setOrdersCount(String ordersCount) {
		this.ordersCount = ordersCount;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}



}
