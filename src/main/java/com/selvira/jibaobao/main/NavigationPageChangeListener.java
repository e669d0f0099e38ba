/*
 * Receives page-change events from the navigation ViewPager. Its three callbacks are empty, so no
 * page change has any effect.
 */
package com.selvira.jibaobao.main;

import android.support.v4.view.ViewPager;

class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
	final Activity_Navigation navigation;
	
	NavigationPageChangeListener(Activity_Navigation navigation) {
		this.navigation = navigation;
	}
	
	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
