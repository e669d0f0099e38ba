/*
 * Clears the region data held by RegionApi, which is built with the application context rather
 * than the welcome activity itself.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.api.impl.RegionApi;

class WelcomeCacheRunnable implements Runnable {
	final Activity_Welcome welcome;
	
	WelcomeCacheRunnable(Activity_Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void run() {
		new RegionApi(welcome.getApplicationContext()).clear();
	}
}
