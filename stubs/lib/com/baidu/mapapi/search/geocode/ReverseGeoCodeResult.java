// Stand-in for the Baidu map SDK's reverse geocode result: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private final LatLng location;
	private final AddressComponent detail;

	ReverseGeoCodeResult(LatLng location, AddressComponent detail) {
		this.location = location;
		this.detail = detail;
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}

	/**
	 * Built from the parts here; the SDK returns the address the service sends.
	 */
	public String getAddress() {
		return detail.province.equals(detail.city) ? detail.city + detail.district + detail.street + detail.streetNumber
				: detail.province + detail.city + detail.district + detail.street + detail.streetNumber;
	}
}
