/*
 * Holds one income-detail row as four strings (jine, type, order_sn and create_time) and exposes
 * only getters, so nothing in this class sets them.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: ShouyiDetailInfo
 * @Description: 收益明细
 *
 */
public class ShouyiDetailInfo {
	
	private String jine;
	
	private String type;
	
	/** 订单编号，类型 2、21、5 时显示 */
	private String order_sn;
	
	/** 毫秒时间戳 */
	private String create_time;

	public String getJine() {
		return jine;
	}

	public String getType() {
		return type;
	}

	public String getOrderSn() {
		return order_sn;
	}

	public String getCreateTime() {
		return create_time;
	}

}
