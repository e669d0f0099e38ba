// Stand-in for the Baidu map SDK's route end point: a coordinate or a named place in a city.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class PlanNode {
	private final LatLng location;
	private final String city;
	private final String place;

	private PlanNode(LatLng location, String city, String place) {
		this.location = location;
		this.city = city;
		this.place = place;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location, null, null);
	}

	public static PlanNode withCityNameAndPlaceName(String city, String place) {
		return new PlanNode(null, city, place);
	}

	/** The node's point, or null when a named place is empty. */
	LatLng resolve() {
		return location != null ? location : GeoCoder.locate(city, place);
	}
}
