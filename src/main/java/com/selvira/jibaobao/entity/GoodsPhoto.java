package com.selvira.jibaobao.entity;

public class GoodsPhoto {
	public String goodsId;//商品ID
	public String fileId;
	public String entityId;
	public String spec_1;//商品规格
	public String spec_2;//商品规格
	public String imageId;
	public String imageUrl;//图片地址
	public String sortOrder;
	/**
	 * A boolean here, so false until set. GoodsSpecs keeps this same flag as a string.
	 */
	public boolean persistent;//是否已保存    false：未保存   true：已保存
}
