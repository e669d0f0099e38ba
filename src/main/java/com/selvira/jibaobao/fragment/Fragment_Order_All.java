/*
 * Fragment_Order_Base subtype whose getOrderStatus returns an empty string as its order status.
 */
package com.selvira.jibaobao.fragment;

public class Fragment_Order_All extends Fragment_Order_Base {

	protected static final String TAG2 = "Fragment_Order_All";

	@Override
	public String getOrderStatus() {
		return "";
	}

}
