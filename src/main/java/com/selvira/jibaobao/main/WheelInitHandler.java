/*
 * Receives InitWheelThread's message 0 on the handler's thread and sets up the province, city and
 * district wheels from the loaded data.
 */
package com.selvira.jibaobao.main;

import android.os.Handler;
import android.os.Message;

import com.selvira.jibaobao.wheel.widget.adapters.ArrayWheelAdapter;

class WheelInitHandler extends Handler {
	final bind_bankcard_activity activity ;
	WheelInitHandler(bind_bankcard_activity activity){
		this.activity = activity ;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, activity.provinceNames));
			// Each wheel shows seven rows, and updateCities and updateDistricts then fill the
			// lower two wheels.
			activity.provinceWheel.setVisibleItems(7);
			activity.cityWheel.setVisibleItems(7);
			activity.districtWheel.setVisibleItems(7);
			activity.updateCities();
			activity.updateDistricts();
			break;
		}
	}
}
