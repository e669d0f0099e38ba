/*
 * Public fields carrying a result code, a message and one entry's details, mostly as strings, plus
 * a nested static row type with desc and imgUrl.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * @ClassName: CouponDetail
 * @Description: 优惠券详情
 * 
 */
public class CouponDetail {
	
	public int result_code;
	
	public String msg;
	
	public String address;

	public String default_image;

	public String market_price;

	public String price;

	public String start_time;

	public String sales;

	public String store_logo;

	public String tel;

	public String unuse_time_desc;

	public String use_time_desc;

	public String renjun;

	public String end_time;

	public String store_name;

	public String goods_desc;

	public String store_id;

	public String goods_name;

	public String stock;

	public String is_suishitui;

	public String is_guoqitui;

	public String is_yuyue;

	public String use_rule_desc;

	public String goods_id;
	/**
	 * avgXingji and choujiang_bili are primitives, so when unset they read 0, not null.
	 */
	public float avgXingji;
	
	public String collect;
	
	public String ConponJson;
	
	/**
	 * TwDetails holds one row and twDetail holds a list of rows; the field twDetail shares its
	 * name with the class, which Java allows.
	 */
	public twDetail TwDetails;
	
	public List<twDetail> twDetail;
	
	public String region_name;
	
	public String goodscomments;
	
	public double choujiang_bili;
	
	public static class twDetail{
		public String desc;
		
		public String imgUrl;
	}
	
}
