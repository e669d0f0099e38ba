/*
 * Finishes the GetBackPsdByEmail activity whenever the view this listener is registered on is
 * clicked.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class EmailBackClickListener implements View.OnClickListener {

	final GetBackPsdByEmail activity;
	
	EmailBackClickListener(GetBackPsdByEmail getBackPsdByEmail) {
		this.activity = getBackPsdByEmail;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	
}
