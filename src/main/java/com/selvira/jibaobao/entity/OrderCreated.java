package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: OrderCreated
 * @Description: 下单后返回的订单
 *
 */
public class OrderCreated {
	
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

}
