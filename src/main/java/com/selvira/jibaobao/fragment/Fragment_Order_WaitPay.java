/*
 * Order tab that requests orders with the status "unPay".
 */
package com.selvira.jibaobao.fragment;

/**
 * 订单 待支付
 * 
 */
public class Fragment_Order_WaitPay extends Fragment_Order_Base {
	protected static final String EMPTY_TAG = null;
	
	@Override
	public String getOrderStatus() {
		return "unPay";
	}


}
