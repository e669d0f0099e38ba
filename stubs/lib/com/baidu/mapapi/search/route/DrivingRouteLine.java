// Stand-in for the Baidu map SDK's driving route line and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
	public static class DrivingStep extends RouteStep {
		DrivingStep(LatLng entrance, String instructions) {
			super(entrance, instructions);
		}
	}

	DrivingRouteLine(LatLng starting, LatLng terminal, int distance, List<DrivingStep> steps) {
		super(starting, terminal, distance, steps);
	}
}
