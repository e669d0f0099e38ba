// Stand-in for the Baidu map SDK's transit route line and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	public static class TransitStep extends RouteStep {
		TransitStep(LatLng entrance, String instructions) {
			super(entrance, instructions);
		}
	}

	TransitRouteLine(LatLng starting, LatLng terminal, int distance, List<TransitStep> steps) {
		super(starting, terminal, distance, steps);
	}
}
