/*
 * Leaves the navigation pages by finishing the navigation activity, reached through the pager
 * adapter, and starting Activity_Main in its place.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;

class PagerBackClickListener implements View.OnClickListener {
	final Activity_Navigation.MyPagerAdapter adapter;

	PagerBackClickListener(Activity_Navigation.MyPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// finish only marks the activity to close; it keeps running until this handler returns, so
		// it can still start the next activity.
		this.adapter.navigation.finish();
		Intent i = new Intent(this.adapter.navigation, Activity_Main.class);
		this.adapter.navigation.startActivity(i);
	}
}
