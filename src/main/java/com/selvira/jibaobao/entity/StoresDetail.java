/*
 * Holds one store's detail as strings plus two lists, coupons and goods. Only the two lists have
 * setters, so every other field is filled without a setter and read through its getter.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: StoresDetail
 * @Description: 门店详情
 *
 * Counts, collect and avgxingji are text. conpons and goods are filled by JsonUtil.getStoresDetail
 * from the keys couponList and recommendGoodsList.
 */
public class StoresDetail {
	
	private String store_name;
	private String store_logo;
	/** 门店详情大图 */
	private String file_path;
	/** 门店照片数 */
	private String imageCount;
	/** 门店介绍 */
	private String description2;
	private String yye_time;
	/** 非 "0" 为已收藏 */
	private String collect;
	/**
	 * Kept as text like the other counts, so parse before doing arithmetic on it.
	 */
	private String couponCount;
	private String commentcount;
	private String avgxingji;
	private String address;
	private String tel;
	/**
	 * The field and its accessors are spelled conpons, so callers must use getConpons and
	 * setConpons.
	 */
	private List<CouponDetail> conpons;
	private List<GoodsDetail> goods;
	
	public String getStore_name() {
		return store_name;
	}
	public String getStore_logo() {
		return store_logo;
	}
	public String getFile_path() {
		return file_path;
	}
	public String getImageCount() {
		return imageCount;
	}
	public String getDescription2() {
		return description2;
	}
	public String getYye_time() {
		return yye_time;
	}
	public String getCollect() {
		return collect;
	}
	public String getCouponCount() {
		return couponCount;
	}
	public String getCommentcount() {
		return commentcount;
	}
	public String getAvgxingji() {
		return avgxingji;
	}
	public String getAddress() {
		return address;
	}
	public String getTel() {
		return tel;
	}
	public List<CouponDetail> getConpons() {
		return conpons;
	}
	/**
	 * Setters exist only for the two lists, which JsonUtil.getStoresDetail attaches separately
	 * from the other fields.
	 */
	public void setConpons(List<CouponDetail> conpons) {
		this.conpons = conpons;
	}
	public List<GoodsDetail> getGoods() {
		return goods;
	}
	public void setGoods(List<GoodsDetail> goods) {
		this.goods = goods;
	}

}
