/*
 * Main-thread handler that fills the address editor's three region wheels once province names are
 * ready. Message code 0 installs the province adapter, shows five rows on each wheel, then
 * refreshes cities and districts.
 */
package com.selvira.jibaobao.main;

import android.os.Handler;
import android.os.Message;

import com.selvira.jibaobao.wheel.widget.adapters.ArrayWheelAdapter;

class AddressEditorHandler extends Handler {
    final Editor_address_activity activity;

    AddressEditorHandler(Editor_address_activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any other message code is ignored.
        if (msg.what == 0) {
            activity.provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity,
                    activity.provinceNames));
            activity.provinceWheel.setVisibleItems(5);
            activity.cityWheel.setVisibleItems(5);
            activity.districtWheel.setVisibleItems(5);
            activity.updateCity();
            activity.updateDistrict();
        }
    }
}
