package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: ConponEntity
 * @Description: 我的优惠券（已购代金券）
 *
 * Extends StoresConpon, which holds the coupon goods (goods_name and the prices); this adds what
 * the bought coupon carries.
 */
public class ConponEntity extends StoresConpon {
	
	private String coupon_id;
	
	private String order_id;
	
	/** 券码，也用于生成二维码 */
	private String code;
	
	/** 毫秒时间戳；空或 "null" 为长期有效 */
	private String end_time;

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getCode() {
		return code;
	}

	public String getEnd_time() {
		return end_time;
	}

}
