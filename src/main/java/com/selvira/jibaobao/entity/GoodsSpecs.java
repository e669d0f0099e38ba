package com.selvira.jibaobao.entity;

public class GoodsSpecs {
	public String goodsId;//商品ID
	public String entityId;
	public String spec_1;//商品规格
	public String spec_2;//商品规格
	public String specId;
	public String price;//商品售价
	public String orgPrice;//原价
	public String stock;//存货数量
	/**
	 * Text rather than a boolean, so compare the string. It is null until set.
	 */
	public String persistent;//是否已保存    false：未保存   true：已保存
}
