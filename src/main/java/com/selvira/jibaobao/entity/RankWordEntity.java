/*
 * Holds six private strings behind getter/setter pairs with no checks; nothing here chooses which
 * value is active or links type to the others.
 */
package com.selvira.jibaobao.entity;

/**
 * RankWordStore repeats add_time_desc and sum_sales_desc but shares no supertype with this class.
 */
public class RankWordEntity {

	/* 时间 */
	private String add_time_desc;
	/* 销量 */
	private String sum_sales_desc;
	/* 收藏 */
	private String sum_collects_desc;
	/* 价格 */
	private String price_desc;
	/* 价格 */
	private String price_asc;
	/* type */
	private String type;

	public String getAdd_time_desc() {
		return add_time_desc;
	}

	public void setAdd_time_desc(String add_time_desc) {
		this.add_time_desc = add_time_desc;
	}

	public String getSum_sales_desc() {
		return sum_sales_desc;
	}

	public void setSum_sales_desc(String sum_sales_desc) {
		this.sum_sales_desc = sum_sales_desc;
	}

	public String getSum_collects_desc() {
		return sum_collects_desc;
	}

	public void setSum_collects_desc(String sum_collects_desc) {
		this.sum_collects_desc = sum_collects_desc;
	}

	public String getPrice_desc() {
		return price_desc;
	}

	public void setPrice_desc(String price_desc) {
		this.price_desc = price_desc;
	}

	public String getPrice_asc() {
		return price_asc;
	}

	public void setPrice_asc(String price_asc) {
		this.price_asc = price_asc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
