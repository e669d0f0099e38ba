/*
 * Holds eight private strings behind getter/setter pairs that store and return them unchanged,
 * with no checks or defaults. It shares add_time_desc, sum_sales_desc and type with RankWordEntity
 * but has no common supertype with it, so code handling both needs separate branches.
 */
package com.selvira.jibaobao.entity;

public class RankWordStore {
	/* 时间 */
	private String add_time_desc;
	/* 距离 */
	private String distance_asc;
	/* 销量 */
	private String sum_sales_desc;
	/* 评论 */
	private String sum_comments_desc;
	/* 优惠券 */
	private String sum_coupons_desc;
	/* 人均升序 */
	private String renjun_asc;
	/* 人均降序 */
	private String renjun_desc;
	/* type */
	private String type;

	public String getAdd_time_desc() {
		return add_time_desc;
	}

	public void setAdd_time_desc(String add_time_desc) {
		this.add_time_desc = add_time_desc;
	}

	public String getDistance_asc() {
		return distance_asc;
	}

	public void setDistance_asc(String distance_asc) {
		this.distance_asc = distance_asc;
	}

	public String getSum_sales_desc() {
		return sum_sales_desc;
	}

	public void setSum_sales_desc(String sum_sales_desc) {
		this.sum_sales_desc = sum_sales_desc;
	}

	public String getSum_comments_desc() {
		return sum_comments_desc;
	}

	public void setSum_comments_desc(String sum_comments_desc) {
		this.sum_comments_desc = sum_comments_desc;
	}

	public String getSum_coupons_desc() {
		return sum_coupons_desc;
	}

	public void setSum_coupons_desc(String sum_coupons_desc) {
		this.sum_coupons_desc = sum_coupons_desc;
	}

	public String getRenjun_asc() {
		return renjun_asc;
	}

	public void setRenjun_asc(String renjun_asc) {
		this.renjun_asc = renjun_asc;
	}

	public String getRenjun_desc() {
		return renjun_desc;
	}

	public void setRenjun_desc(String renjun_desc) {
		this.renjun_desc = renjun_desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
