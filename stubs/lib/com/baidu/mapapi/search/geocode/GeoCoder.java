// Stand-in for the Baidu map SDK's geocoder, a service: it has no map data, so points and addresses are worked out near the position set on com.baidu.location.LocationClient.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

/**
 * Each request is answered once, later, on the main looper, through the listener set at that
 * time; nothing is answered after destroy(). An address maps to a fixed point within about 2 km
 * of the LocationClient position (an empty address is not found). A point maps to an address in
 * the LocationClient area, with a house number taken from the point.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult(option.address, locate(option.city, option.address));
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetGeoCodeResult(result);
			}
		});
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng point = option.location;
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.province = LocationClient.province;
		detail.city = LocationClient.city;
		detail.district = LocationClient.district;
		detail.street = LocationClient.street;
		detail.streetNumber = point == null ? ""
				: (Math.abs((long) (point.latitude * 1e4) + (long) (point.longitude * 1e4)) % 999 + 1) + "号";
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, detail);
		if (point == null) {
			result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	private boolean answer(final Runnable call) {
		if (destroyed) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					call.run();
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}

	/** The point for an address (null when the address is empty); RoutePlanSearch uses it for named places. */
	public static LatLng locate(String city, String address) {
		if (address == null || address.trim().length() == 0) {
			return null;
		}
		int h = ((city == null ? "" : city) + "|" + address.trim()).hashCode();
		double dLat = ((h & 0xFFFF) / 65535.0 - 0.5) * 0.04;
		double dLng = (((h >>> 16) & 0xFFFF) / 65535.0 - 0.5) * 0.04;
		return new LatLng(LocationClient.latitude + dLat, LocationClient.longitude + dLng);
	}
}
