/*
 * Paces the LoadingImage animation off the UI thread: it posts codes 1, 2 and 3 one second apart,
 * then waits thirty seconds and posts 4, which hides the image about 32 seconds after the start.
 */
package com.selvira.jibaobao.custom;

class LoadingRunnable implements Runnable {
	final LoadingImage image;
	LoadingRunnable(LoadingImage image) {
		this.image = image;
	}

	@Override
	public void run() {
		try {
			image.handler.sendEmptyMessage(1);
			Thread.sleep(1000);
			image.handler.sendEmptyMessage(2);
			Thread.sleep(1000);
			image.handler.sendEmptyMessage(3);
			Thread.sleep(30000);
			image.handler.sendEmptyMessage(4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
