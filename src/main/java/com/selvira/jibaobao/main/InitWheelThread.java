/*
 * Loads region data off the UI thread, then sends message 0 so WheelInitHandler fills the wheels
 * on the handler's thread.
 */
package com.selvira.jibaobao.main;

class InitWheelThread extends Thread {
	final bind_bankcard_activity activity ;
	InitWheelThread(bind_bankcard_activity activity){
		this.activity = activity ;
	}
	@Override
	public void run() {
		super.run();
		activity.loadRegions(activity);
		activity.handler.sendEmptyMessage(0);
	}
}
