// Stand-in for the Baidu map SDK's route overlays (shared part): a line through the route's nodes and, where given, start and end markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {
	private RouteLine<? extends RouteStep> route;

	RouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	void setRoute(RouteLine<? extends RouteStep> route) {
		this.route = route;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (route == null) {
			return options;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(route.getStarting().getLocation());
		for (RouteStep step : route.getAllStep()) {
			points.add(step.getEntrace().getLocation());
		}
		points.add(route.getTerminal().getLocation());
		options.add(new PolylineOptions().points(points));
		// With no icon given, this stub adds no start or end marker, whereas the SDK's route
		// overlays then draw a default icon.
		if (getStartMarker() != null) {
			options.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(getStartMarker()));
		}
		if (getTerminalMarker() != null) {
			options.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(getTerminalMarker()));
		}
		return options;
	}
}
