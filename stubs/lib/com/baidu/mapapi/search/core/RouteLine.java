// Stand-in for the Baidu map SDK's route line: start, end, length and steps of one route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final RouteNode starting;
	private final RouteNode terminal;
	private final int distance;
	private final List<T> steps;

	protected RouteLine(LatLng starting, LatLng terminal, int distance, List<T> steps) {
		this.starting = new RouteNode(starting);
		this.terminal = new RouteNode(terminal);
		this.distance = distance;
		this.steps = steps;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	public List<T> getAllStep() {
		return steps;
	}
}
