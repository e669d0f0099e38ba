/*
 * Plans and shows a transit, driving or walking route, and steps through its nodes. onCreate reads
 * the launching intent, sets up the map and a RoutePlanSearch, and listens on the top RadioGroup.
 * Each tab change clears the map and sends one search between two coordinates fixed in the code.
 * The matching callback keeps the first route line, resets stepIndex, shows the prev/next buttons,
 * draws the route with one of the inner overlay classes and zooms to fit it. nodeClick then moves
 * through routeLine's steps and shows each step's instruction in an info window, which a tap on
 * the map hides.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selvira.jibaobao.R;

/**
 * 路线和导航浏览页面
 * 
 */
public class Baidu_map_load extends FragmentActivity implements
		View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	/**
	 * 结点按钮
	*/
	Button prevButton = null;
	/**
	 * Both buttons stay invisible until a route result arrives, and nodeClick returns early while
	 * routeLine is null.
	 */
	Button nextButton = null;
	/**
	 * 当前结点索引
	 */
	private int stepIndex = -1;
	/**
	 * 搜索路线返回
	 */
	RouteLine routeLine = null;
	/**
	 * 覆盖物
	 */
	private OverlayManager overlay = null;
	/**
	 * 是否显示起终点图标
	 */
	private boolean showEndpointIcons = false;
	/**
	 * 结点弹出窗口
	 */
	private TextView popupView = null;
	/**
	 * 加载map视图
	 */
	private MapView mapView = null;
	/**
	 * 百度地图
	 */
	BaiduMap baiduMap = null;
	/**
	 * 路线搜索
	 */
	RoutePlanSearch routeSearch = null;
	/**
	 * 启动本页面的Intent
	 */
	private Intent intent;
	/**
	 * 选择路线的顶部菜单
	 */
	private RadioGroup tabGroup;
	/**
	 * Its id marks the transit tab in onCheckedChanged; every other tab goes through the id-based
	 * switch.
	 */
	private RadioButton firstTabButton;
	private TextView lineText;
	/**
	 * 返回
	 */
	private ImageView backView;

	/*
	 * 地图显示的数据
	 */
	public double latitude;
	/**
	 * Set from the intent extras; a missing extra leaves -1.
	 */
	public double longitude;
	/**
	 * Read from the "type" extra, defaulting to 0.
	 */
	private int type;

	/*
	 * 生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map_load);
		/**
		 * 初始化views
		 */
		initViews();
		// 设置选项卡点击事件
		setupTabListener();
	}

	/*
	 * 初始化views
	 */
	public void initViews() {

		intent = getIntent();
		// The caller sends type 0, 1 or 2; a missing extra gives 0, a missing coordinate gives -1.
		type = intent.getIntExtra("type", 0);
		latitude = intent.getDoubleExtra("latitude", -1);
		longitude = intent.getDoubleExtra("longitude", -1);

		mapView = (MapView) findViewById(R.id.map);
		// Hides the map's built-in zoom buttons.
		mapView.showZoomControls(false);// 去除百度的加号和减号
		baiduMap = mapView.getMap();
		// 上一结点
		prevButton = (Button) findViewById(R.id.pre);
		// 下一结点
		nextButton = (Button) findViewById(R.id.next);

		// Hidden until a search callback succeeds and shows them.
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		// 地图点击事件
		baiduMap.setOnMapClickListener(this);
		// 路线搜索
		routeSearch = RoutePlanSearch.newInstance();
		// This activity receives all three kinds of route result through its
		// OnGetRoutePlanResultListener methods.
		routeSearch.setOnGetRoutePlanResultListener(this);

		// 第一选项卡
		firstTabButton = (RadioButton) findViewById(R.id.rb0);
		// 路线选择
		tabGroup = (RadioGroup) findViewById(R.id.rg_title);
		lineText = (TextView) findViewById(R.id.line);

		backView = (ImageView) findViewById(R.id.iv_mine_back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/* 设置顶部选取tab的onclick */
	private void setupTabListener() {
		// 路线目录设置选择后响应事件
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// Called with the resource id of the newly checked RadioButton.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				/**
				 * 公交导航
				 */
				if (checkedId == firstTabButton.getId()) {
					// Transit search needs a city, taken from the "city" extra; it is null when
					// the extra is absent.
					String city = intent.getStringExtra("city");// 城市
					// Clears earlier routes and info windows before the new search draws its own.
					baiduMap.clear();

					Baidu_map_load.TransitOverlay overlay = new TransitOverlay(
							baiduMap);
					// This overlay handles marker taps until the transit callback installs a fresh
					// overlay for the result.
					baiduMap.setOnMarkerClickListener(overlay);
					Baidu_map_load.this.overlay = overlay;

					routeSearch.transitSearch(new TransitRoutePlanOption()
							.city(city)
							.from(PlanNode.withLocation(new LatLng(29.280761,
									106.899459)))// 起点
							.to(PlanNode.withLocation(new LatLng(29.687041,
									106.527796))));// 终点
					// Returns so the id-based switch below is not run for the transit tab.
					return;
				}
				// The switch works on the raw resource id plus one: a checkedId of 3 gives case 4
				// (driving), 4 gives case 5 (only the clear above), and any other id falls to
				// default (walking).
				int id = checkedId + 1;
				/**
				 * 其他导航
				 */
				baiduMap.clear();
				switch (id) {
				case 4:
					/**
					 * 驾车搜索
					 */
					routeSearch.drivingSearch((new DrivingRoutePlanOption())
							.from(PlanNode.withLocation(new LatLng(29.280761,
									106.899459)))// 起点
							.to(PlanNode.withLocation(new LatLng(29.687041,
									106.527796))));// 终点
					break;
				case 5:
					break;
				case 6:
				default:
					/**
					 * 步行导航
					 */
					WalkingOverlay overlay = new WalkingOverlay(baiduMap);
					baiduMap.setOnMarkerClickListener(overlay);
					Baidu_map_load.this.overlay = overlay;

					routeSearch.walkingSearch((new WalkingRoutePlanOption())
							.from(PlanNode.withLocation(new LatLng(29.280761,
									106.899459)))// 起点
							.to(PlanNode.withLocation(new LatLng(29.687041,
									106.527796))));// 终点
					break;
				}
			}
		});
	}

	/*
	 * 点击上一/下一结点
	 */
	public void nodeClick(View v) {
		// Nothing to step through until a search result has set routeLine.
		if (routeLine == null || routeLine.getAllStep() == null) {
			return;
		}

		// With no step shown yet, "previous" has nowhere to go.
		if (stepIndex == -1 && v.getId() == R.id.pre) {
			return;
		}
		if (v.getId() == R.id.next) {
			// Keeps stepIndex within 0..size-1. With 5 steps, next at 4 returns, and pre at 0
			// returns, so stepIndex never goes back to -1 once it has moved.
			if (stepIndex >= routeLine.getAllStep().size() - 1) {
				return;
			}
			stepIndex++;
		} else if (v.getId() == R.id.pre) {
			if (stepIndex <= 0) {
				return;
			}
			stepIndex--;
		}
		// 获取结点坐标
		LatLng nodeLocation = null;
		String nodeTitle = null;
		// The step's class depends on which search produced routeLine, so each type is cast to
		// read its entrance point and instruction text.
		Object step = routeLine.getAllStep().get(stepIndex);
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();// 指引导航
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();// 指引导航
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		// A step of another type, or one without a location or instruction, moves nothing and
		// shows no popup.
		if (nodeLocation == null || nodeTitle == null) {
			return;
		}
		// 移动节点至中心
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		// show popup
		popupView = new TextView(this);
		popupView.setBackgroundResource(R.drawable.popup);
		// ARGB value: fully opaque black text.
		popupView.setTextColor(0xFF000000);
		popupView.setText(nodeTitle);
		// The info window is anchored at the step's entrance with a vertical offset of 0.
		baiduMap.showInfoWindow(new InfoWindow(popupView, nodeLocation, 0));

	}

	/**
	 * 恢复实例state
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 步行搜索方法
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result or any error code other than NO_ERROR ends here with a toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有歧义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Reset so the first "next" click shows step 0 of the new route.
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// Only the first route line is used, both for stepping and for drawing.
			routeLine = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			this.overlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			// addToMap draws the route, then zoomToSpan fits the camera to what was drawn.
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	/**
	 * 公交搜索方法
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

		// Same handling as the walking result: a null result or any error shows a toast and stops.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有歧义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// The first transit line is kept for nodeClick, whose steps are TransitStep.
			routeLine = result.getRouteLines().get(0);
			TransitOverlay overlay = new TransitOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			this.overlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	/**
	 * 汽车搜索路径
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Same error handling as the walking and transit results.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有歧义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			routeLine = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingOverlay(baiduMap);
			// Driving installs its marker-click overlay only here, since the driving tab sets none
			// before searching.
			this.overlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 地图点击事件 隐藏弹出框
	 */
	@Override
	public void onMapClick(LatLng point) {
		// Any tap on the map dismisses the step popup opened by nodeClick.
		baiduMap.hideInfoWindow();
	}

	/**
	 * 地图Poi点击事件
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps to the map's default handling.
		return false;
	}

	@Override
	protected void onPause() {
		// The map is paused before super.onPause and resumed before super.onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the route searcher and the map before the activity itself is destroyed.
		routeSearch.destroy();// 释放搜索
		mapView.onDestroy();// 释放地图
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	/*
	 * 继承DrivingRouteOverlay，重写在覆盖物得到起点图标和终点图标方法
	 */
	private class DrivingOverlay extends DrivingRouteOverlay {
		public DrivingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * showEndpointIcons is initialised to false, so this returns null and the route is drawn
		 * without a start icon; when it is true, the icon_st resource is used.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * Transit counterpart of DrivingOverlay, with the same rule for start and end icons.
	 */
	private class TransitOverlay extends TransitRouteOverlay {
		public TransitOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * Walking counterpart, with the same rule for start and end icons.
	 */
	private class WalkingOverlay extends WalkingRouteOverlay {
		public WalkingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}
	
}
