package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: HomePageFJYH
 * @Description: 附近优惠
 *
 * A goods list entry (Goods.data) plus its distance from the user.
 */
public class HomePageFJYH extends Goods.data {
	
	/** 距离，单位米 */
	public String distance;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getSales() {
		return sales;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_logo() {
		return store_logo;
	}

	public String getChoujiang_bili() {
		return choujiang_bili;
	}

	public String getDistance() {
		return distance;
	}

}
