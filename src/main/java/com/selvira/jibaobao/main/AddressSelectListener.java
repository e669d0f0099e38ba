/*
 * Handles a tap on an address row. Only when the activity's isBuyMode is set does it hand the
 * chosen address back to the caller and close; otherwise a tap does nothing here.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;

import com.selvira.jibaobao.adapter.AddressAdapter;
import com.selvira.jibaobao.entity.MyAddress;

class AddressSelectListener implements AddressAdapter.OnAddressActionListener {
	final Mine_address_leader_activity activity;



	AddressSelectListener(Mine_address_leader_activity activity) {
		this.activity = activity;
	}



	@Override
	public void onPositionSelected(int pos) {

		if(activity.isBuyMode){
			// pos indexes activity.addresses directly, so it must line up with the row order the
			// adapter shows.
			MyAddress addressInfo = activity.addresses.get(pos);
			Intent intent = new Intent();
			intent.putExtra("name", addressInfo.getConsignee());
			intent.putExtra("mob", addressInfo.getPhoneMob());
			// Region name and street address are joined with no separator. The caller receives
			// result code 3.
			intent.putExtra("address", addressInfo.getRegionName()+addressInfo.getAddress());
			intent.putExtra("addressId", addressInfo.getAddrId());
			activity.setResult(3, intent);
			activity.finish();
		}
	}


}
