/*
 * Shows a shop's position and the device's own position on a Baidu map, and opens the route screen
 * from here. onCreate lays out the views, then findViews starts a LocationClient and
 * forward-geocodes the "city" and "address" intent extras. GeoCodeReceiver centres the map on the
 * geocoded point and adds a shop marker, or shows a toast if it gets no point. LocationReceiver
 * stores the first non-null fix, stops the client, adds a marker there and reverse-geocodes it,
 * and that result fills the province, district and street fields. The three route layouts hand the
 * stored coordinates to Baidu_map_load with a type of 0, 1 or 2.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CustomToast;

/**
 * 查看坐标的地图
 * 
 */
public class Baidu_map_activity extends Activity implements View.OnClickListener{
	
	private MapView mapView;
	private BaiduMap baiduMap;
	/**
	 * Started in findViews and again by the request button; each non-null fix stops it, so every
	 * start yields one position.
	 */
	public LocationClient locationClient;
	public LocationReceiver locationListener;
	private ImageView backView;
	
	private Button requestButton;// 定位按钮
	private RelativeLayout headsLayout;
	private RelativeLayout busLayout;
	private RelativeLayout myBusLayout;
	
	/**
	 * Written only by LocationReceiver; before the first fix these are 0.0, and onClick would pass
	 * 0.0 on to Baidu_map_load.
	 */
	public double latitude;//纬度
	public double longitude;//经度
	/**
	 * city is set from the location fix and then overwritten by the reverse-geocode result for
	 * that same fix.
	 */
	public String city;
	public String addressStr;//地址
	
	/**
	 * The shop's point, set each time showShopLocation runs.
	 */
	private LatLng location;
	
	//地址编码
	public GeoCoder geoCoder = null;
	//逆向地理编码结果
	public String district;// 区
	/**
	 * Filled by onGetReverseGeoCodeResult from the address detail of the device's last fix.
	 */
	public String province;// 省份
	public String street;// 街道
	public String streetNumber;// 门牌号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map_layout);
		findViews();
		setClickListeners();
	}
	
	// 设置点击监听
	private void setClickListeners() {
		backView.setOnClickListener(this);
		requestButton.setOnClickListener(this);
		headsLayout.setOnClickListener(this);
		busLayout.setOnClickListener(this);
		myBusLayout.setOnClickListener(this);
	}
	
	// 加载控件
	private void findViews() {

		// Besides binding views, this method starts location and geocoding, so it must run after
		// setContentView has inflated bmapView.
		backView = (ImageView) findViewById(R.id.iv_bml_back);
		requestButton = (Button) findViewById(R.id.request);
		busLayout = (RelativeLayout) findViewById(R.id.rl_bus);
		myBusLayout = (RelativeLayout) findViewById(R.id.rl_my_bus);
		headsLayout = (RelativeLayout) findViewById(R.id.rl_heads);
		
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 设置定位
		locationClient = new LocationClient(JBBApplication.getAppContext());
		// One listener instance is kept so onDestroy can unregister the same object it registered
		// here.
		locationListener = new LocationReceiver();
		// 注册定位监听
		locationClient.registerLocationListener(locationListener);
		// 设置定位参数
		setLocationOption();
		// 开始定位
		locationClient.start();
		
		//地址编码
		geoCoder = GeoCoder.newInstance();
		// The result listener is attached before geocodeAddress sends its request, so the
		// asynchronous reply has a receiver.
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeReceiver());
		 
		geocodeAddress();
	}

	/**
	 * Moves the camera to the given point at zoom 15 and adds a marker there; earlier overlays are
	 * not cleared, so a second call adds a second shop marker.
	 */
	private void showShopLocation(double latitude2, double longitude2) {
		// 店铺坐标
		location = new LatLng(latitude2, longitude2);
		//地图位置改变
		MapStatus status = new MapStatus.Builder().target(location).zoom(15).build();
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(status);
		baiduMap.setMapStatus(statusUpdate);
		
		//添加店铺Marker
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.img_shop_location);
		MarkerOptions options = new MarkerOptions().position(location).icon(icon);
		baiduMap.addOverlay(options);
		
	}

	/**
	 * Must run before locationClient.start(). "bd09ll" asks for coordinates in the same system the
	 * map uses, so fixes can be placed on it directly. The 1000 ms scan span would deliver
	 * repeated fixes, but the listener stops the client after the first one.
	 */
	private void setLocationOption() {
		// 设置定位参数
		LocationClientOption locationOption = new LocationClientOption();
		// 高精度
		locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll 百度经纬度坐标系
		locationOption.setCoorType("bd09ll");
		// 需要地址信息
		locationOption.setIsNeedAddress(true);
		// 打开Gps
		locationOption.setOpenGps(true);
		// 定时每1秒发送一次
		locationOption.setScanSpan(1000);
		// 提供设备方向
		locationOption.setNeedDeviceDirect(true);
		locationClient.setLocOption(locationOption);
	}
	
	/*
	 * 反向编码
	 */
	private void reverseGeocode(double latitude,double  longitude){
		// Asynchronous: the answer arrives later in GeoCodeReceiver.onGetReverseGeoCodeResult.
		LatLng point = new LatLng(latitude, longitude);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}
		
	private void geocodeAddress() {
		// These locals shadow the city and addressStr fields, which stay untouched here; missing
		// extras are passed on as null.
		String city = getIntent().getStringExtra("city");//城市
		String addressStr = getIntent().getStringExtra("address");//地址
		geoCoder.geocode(new GeoCodeOption().city(city).address(addressStr));
	}
	
	/*
	 * activity的生命周期
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView needs the activity's resume and pause forwarded to it.
		mapView.onResume();// 开启地图
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();// 暂停地图
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the listener, the client, the map and the geocoder started in findViews.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		mapView.onDestroy();
		geoCoder.destroy();
	}
	
	/**
	 * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
	 * origin with that size, builds its drawing cache and returns the cached bitmap.
	 */
	public static Bitmap captureView(View view) {
		
		// 1.指定内容大小
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 2.指定位置
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		
		// 3.构建绘制缓存
		view.buildDrawingCache();
		// 4.获取缓存图像
		Bitmap captureView = view.getDrawingCache();
		
		return captureView;
	}
	
	/*
	 * 地图的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed do nothing.
		switch (v.getId()) {
		case R.id.request:
			// Restarting the client asks for a fresh fix, because the listener stopped it after
			// the previous one.
			locationClient.start();
			break;
		case R.id.iv_bml_back:
			finish();
			break;
		// The three route entries differ only in the "type" extra: 0 here, 1 for rl_bus, 2 for
		// rl_my_bus.
		case R.id.rl_heads:
			Intent intent = new Intent(this,Baidu_map_load.class);
			intent.putExtra("type", 0);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			startActivity(intent);
			break;
		case R.id.rl_bus:
			Intent intent1 = new Intent(this,Baidu_map_load.class);
			intent1.putExtra("type", 1);
			intent1.putExtra("latitude", latitude);
			intent1.putExtra("longitude", longitude);
			startActivity(intent1);
			break;
		case R.id.rl_my_bus:
			Intent intent2 = new Intent(this,Baidu_map_load.class);
			intent2.putExtra("type", 2);
			intent2.putExtra("latitude", latitude);
			intent2.putExtra("longitude", longitude);
			startActivity(intent2);
			
			break;
		}
	}
	
	class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, and the client keeps running until a real one arrives.
			if (location != null) {
				// 纬度
				latitude = location.getLatitude();
				// 经度
				longitude = location.getLongitude();
				// 城市
				city = location.getCity();
				// 地址
				addressStr = location.getAddrStr();
				// Stopping here keeps the 1-second scan from adding a new marker every second.
				locationClient.stop();
				
				// Marker
				BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
				MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(icon);
				baiduMap.addOverlay(options);
				// 根据纬度 经度 反向编码地址
				reverseGeocode(latitude,longitude);
			}
		}
	}

	//地址
	class GeoCodeReceiver implements OnGetGeoCoderResultListener{

		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			// Only a result that carries a location moves the map; a null result or a missing
			// location falls through to the toast.
			if(geoCodeResult!= null && geoCodeResult.getLocation() != null){
				double latitude = geoCodeResult.getLocation().latitude;
				double longitude = geoCodeResult.getLocation().longitude;
				
				showShopLocation(latitude,longitude);
			}else{
				CustomToast.showToast(Baidu_map_activity.this, "无法获取店铺地图信息", 1000);
			}
		}
		//逆向编码
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// Fills the address fields from the result's address detail; a null result leaves the
			// previous values.
			if (result != null) {
				ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
				city = addressDetail.city;
				district = addressDetail.district;
				province = addressDetail.province;
				street = addressDetail.street;
				streetNumber = addressDetail.streetNumber;
			}
			
		}
	}

}
