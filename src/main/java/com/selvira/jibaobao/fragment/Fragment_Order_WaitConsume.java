/*
 * Order tab that requests orders with the status "unConsume".
 */
package com.selvira.jibaobao.fragment;

/**
 * 订单 等待消费
 */
public class Fragment_Order_WaitConsume extends Fragment_Order_Base {
	protected static final String EMPTY_TAG = null;
	
	@Override
	public String getOrderStatus() {
		return "unConsume";
	}


}
