/*
 * Keeps the bind-card activity's bankCode in step with the bank spinner by looking up the selected
 * name in regionMap.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.AdapterView;

class BankSelectListener implements AdapterView.OnItemSelectedListener{
	final bind_bankcard_activity activity ;
	BankSelectListener(bind_bankcard_activity activity){
		this.activity = activity ;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A selected name with no regionMap entry, such as the prompt added by BankChannelTask,
		// sets bankCode to null.
		activity.bankCode = activity.regionMap.get(parent.getItemAtPosition(position));
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
