package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: Info
 * @Description: 广告所链商品的价格信息
 *
 * Extends ShoppingsIndex.Info (tag) with the prices that the home ad grid shows.
 */
public class Info extends ShoppingsIndex.Info {
	
	private String marketPrice;
	
	private String price;

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPrice() {
		return price;
	}

}
