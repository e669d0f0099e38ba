package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: StoresTuijianGoods
 * @Description: 门店推荐商品
 *
 * A goods list entry (Goods.data) with getters.
 */
public class StoresTuijianGoods extends Goods.data {

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getDefault_image() {
		return default_image;
	}

	public String getCollects() {
		return collects;
	}

}
