/*
 * Loads region data for Editor_address_activity off the main thread, then sends empty message 0 to
 * its handler.
 */
package com.selvira.jibaobao.main;

 class ActivityRefreshThread extends Thread {
	
	final Editor_address_activity activity;

	ActivityRefreshThread(Editor_address_activity Editor_address_activity) {
		this.activity = Editor_address_activity;
	}
	
	@Override
	public void run() {
		activity.loadRegions(activity);
		activity.handler.sendEmptyMessage(0);
	}
}
