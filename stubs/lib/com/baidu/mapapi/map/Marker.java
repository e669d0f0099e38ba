// Stand-in for the Baidu map SDK's marker: an overlay made from MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	Marker(BaiduMap map, OverlayOptions options) {
		super(map, options);
	}

	public LatLng getPosition() {
		return ((MarkerOptions) getOptions()).getPosition();
	}
}
