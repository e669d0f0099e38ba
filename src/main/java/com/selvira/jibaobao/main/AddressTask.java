/*
 * Loads the user's default delivery address in the background and fills the order activity's
 * address views with it. doInBackground fetches the address through GoodsServiceImpl.
 * onPostExecute shows the address, stores its id on the activity and then calls loadFreight.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.util.JBBAsyncTask;

class AddressTask extends JBBAsyncTask {
	
	final WriteGoodsOrderActivity activity;
	
	AddressTask(WriteGoodsOrderActivity activity,Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers must pass a Void[] such as new Void[0], because the cast fails on any other
		// array type.
		return loadAddress((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		applyAddress((MyAddress) result);
	}

	protected MyAddress loadAddress(Void...params) {
		GoodsServiceImpl service = new GoodsServiceImpl(activity);
		return service.getDefaultAddress();
	}

	protected void applyAddress(MyAddress address) {
		super.onPostExecute(address);
		if (address != null) {
			activity.addressLayout.setVisibility(View.VISIBLE);
			activity.selectAddressText.setVisibility(View.GONE);
			activity.consigneeAddress.setText("收货地址：" + address.getAddress());
			activity.consigneeMobile.setText(address.getPhoneMob());
			activity.consigneeName.setText("收货人：" + address.getConsignee());
			activity.addressId = address.getAddrId();
			
			// ShippingFeeTask reads activity.addressId, so the id is assigned before loadFreight
			// is called.
			activity.loadFreight();
			activity.active = true;
		} else {
			// With no address the views keep their current state and only active is cleared.
			activity.active = false;
		}
	}

	
	
}
