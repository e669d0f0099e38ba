// Stand-in for the Baidu map SDK's walking route line and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	public static class WalkingStep extends RouteStep {
		WalkingStep(LatLng entrance, String instructions) {
			super(entrance, instructions);
		}
	}

	WalkingRouteLine(LatLng starting, LatLng terminal, int distance, List<WalkingStep> steps) {
		super(starting, terminal, distance, steps);
	}
}
