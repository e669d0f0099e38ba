// Stand-in for the Baidu map SDK's route planner, a service: it has no road data, so each route is the straight line between the two nodes, cut into steps.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each search is answered once, later, on the main looper, through the listener set at that time;
 * nothing is answered after destroy(). A node without a point (an empty place name, or no node)
 * gives RESULT_NOT_FOUND; otherwise one route line of STEPS equal steps from start to end.
 */
public class RoutePlanSearch {
	private static final int STEPS = 3;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		LatLng a = point(option.from), b = point(option.to);
		if (found(result, a, b)) {
			List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
			for (int i = 0; i < STEPS; i++) {
				steps.add(new DrivingRouteLine.DrivingStep(along(a, b, i), instruction("驾车行驶", a, b, i)));
			}
			result.lines.add(new DrivingRouteLine(a, b, distance(a, b), steps));
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		LatLng a = point(option.from), b = point(option.to);
		if (found(result, a, b)) {
			List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
			for (int i = 0; i < STEPS; i++) {
				steps.add(new TransitRouteLine.TransitStep(along(a, b, i), instruction("乘坐公交", a, b, i)));
			}
			result.lines.add(new TransitRouteLine(a, b, distance(a, b), steps));
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		LatLng a = point(option.from), b = point(option.to);
		if (found(result, a, b)) {
			List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
			for (int i = 0; i < STEPS; i++) {
				steps.add(new WalkingRouteLine.WalkingStep(along(a, b, i), instruction("步行", a, b, i)));
			}
			result.lines.add(new WalkingRouteLine(a, b, distance(a, b), steps));
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
	}

	public void destroy() {
		destroyed = true;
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

	private static LatLng point(PlanNode node) {
		return node == null ? null : node.resolve();
	}

	private static boolean found(SearchResult result, LatLng a, LatLng b) {
		if (a == null || b == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return false;
		}
		return true;
	}

	/** Entrance of step i: the point i/STEPS of the way from a to b. */
	private static LatLng along(LatLng a, LatLng b, int i) {
		double f = (double) i / STEPS;
		return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
	}

	private static String instruction(String mode, LatLng a, LatLng b, int i) {
		return (i == 0 ? "从起点出发，" : "") + mode + "约" + distance(a, b) / STEPS + "米"
				+ (i == STEPS - 1 ? "，到达终点" : "");
	}

	/** Great-circle distance in metres. */
	private static int distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
