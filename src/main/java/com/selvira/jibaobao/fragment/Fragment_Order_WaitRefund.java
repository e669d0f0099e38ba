/*
 * Order tab that requests orders with the status "refunding".
 */
package com.selvira.jibaobao.fragment;

/**
 * 订单 退款中
 */
public class Fragment_Order_WaitRefund extends Fragment_Order_Base {
	protected static final String EMPTY_TAG = null;
	
	@Override
	public String getOrderStatus() {
		return "refunding";
	}


}
