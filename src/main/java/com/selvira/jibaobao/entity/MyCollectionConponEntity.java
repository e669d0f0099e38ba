package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: MyCollectionConponEntity
 * @Description: 我收藏的商品/代金券
 *
 * A goods list entry (Goods.data) plus its description and type.
 */
public class MyCollectionConponEntity extends Goods.data {
	
	public String goods_desc;
	
	/** "material" 为实物商品，其他为代金券 */
	public String type;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_desc() {
		return goods_desc;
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

	public String getDefault_image() {
		return default_image;
	}

	public String getType() {
		return type;
	}

}
