/*
 * Finishes the GetBackPsdByEmail activity on any click of the view it is registered on.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class EmailCloseClickListener implements View.OnClickListener {
	final GetBackPsdByEmail activity;
	
	EmailCloseClickListener(GetBackPsdByEmail getBackPsdByEmail) {
		this.activity = getBackPsdByEmail;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
