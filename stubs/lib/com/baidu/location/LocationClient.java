// Stand-in for the Baidu location SDK's LocationClient: a device that reports the position set in its static fields.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start(), each registered listener gets a BDLocation on the main looper, then again every
 * scan span until stop(), which may be called from inside the callback. The position is the one
 * held by the static fields below when the fix is made; tests set them.
 */
public class LocationClient {
	public static double latitude = 31.2789;
	public static double longitude = 121.4581;
	public static String province = "上海市";
	public static String city = "上海市";
	public static String district = "静安区";
	public static String street = "共康路";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private int run;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		final int thisRun = ++run;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started || run != thisRun) {
					return;
				}
				BDLocation location = new BDLocation(latitude, longitude, city,
						city + district + street);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
				if (started && run == thisRun && option.scanSpan > 0) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
