/*
 * Shows nearby stores as a paged, pull-to-refresh list with three dropdown tabs above it for
 * category, region and sort order. onCreateView builds the views and tab shells, and starts the
 * location client, whose receiver stores latitude and longitude in static fields. The first fix
 * stops the client and triggers refreshData, which requests the first page through NearStoresTask
 * when the network is up. onActivityCreated starts three tasks that load the tab data. The tab
 * callbacks, the pull listeners and the search button all call back into this fragment.
 */
package com.selvira.jibaobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.StoresListAdapter;
import com.selvira.jibaobao.custom.DistanceView;
import com.selvira.jibaobao.custom.LoadingImage;
import com.selvira.jibaobao.custom.RegionListView;
import com.selvira.jibaobao.entity.RankWordStore;
import com.selvira.jibaobao.entity.StoresListEntity;
import com.selvira.jibaobao.main.SearchActivity;
import com.selvira.jibaobao.util.NetWorkUtil;
import com.selvira.jibaobao.view.ExpandTabView;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Fragment_near extends Fragment implements View.OnClickListener {

	
	ListView storeList;//列表
	StoresListAdapter storeAdapter;
	PullToRefreshView refreshView;
	LoadingImage loadingView;
	LinearLayout emptyLayout;
	private ImageView searchButton;
	ExpandTabView expandTabView;
	private ArrayList<View> tabViews;
	private ArrayList<String> tabTitles;
	/**
	 * 1-based page number; refreshData and reloadStores both reset it to 1 before requesting
	 * stores.
	 */
	int pageIndex = 1;
	List<StoresListEntity> stores = new ArrayList<StoresListEntity>();
	View rootView;
	RegionListView categoryTab;
	RegionListView regionTab;
	DistanceView sortTab;
	ArrayList<String> categoryNames = new ArrayList<String>();
	/**
	 * Keyed by the parent row's position, holding the child entries shown for that parent in the
	 * category tab; regionChildren plays the same role for the region tab.
	 */
	SparseArray<LinkedList<String>> categoryChildren = new SparseArray<LinkedList<String>>();
	ArrayList<String> regionNames = new ArrayList<String>();
	SparseArray<LinkedList<String>> regionChildren = new SparseArray<LinkedList<String>>();
	List<String> sortNames = new ArrayList<String>();
	Map<String,Map<String,String>>categoryItems;
	Map<String,Map<String,String>>regionItems;
	private Map<String,String> tabValues;
	private Map<String,String> sortParams;	
	private List<String> selectedSorts = new ArrayList<String>();
	Map<String,String> queryParams;
	private static final String keyParam = "key";
	private static final String cateIdParam = "cateId";
	private static final String regionIdParam = "regionId";
	private static final String distanceParam = "distence";
	String cateId = "";
	String regionId = "";
	String distance = "";
	String keyword = "";
	String category = "";
	
	/**
	 * Only the category tab gets icons; the region tab is built with null in this position.
	 */
	private static final int[] categoryIcons = {
		R.drawable.img_msi_01,R.drawable.img_msi_02,R.drawable.img_msi_04,
		R.drawable.img_msi_05,R.drawable.img_msi_06,R.drawable.img_msi_07,
		R.drawable.img_msi_08,R.drawable.img_msi_09
	};

	/**
	 * Static and public, so they keep the last fix across fragment instances and stay 0.0 until
	 * the first fix arrives.
	 */
	public static double latitude;
	public static double longitude;
	public static LocationClient locationClient;
	public LocationReceiver locationReceiver;
	ImageView cityIcon;
	ImageView sortIcon;
	ImageView filterIcon;
	String selectedCategory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must come first because refreshData, which a location fix can trigger, uses
		// emptyLayout; initTabs needs expandTabView, which is found just above.
		rootView = inflater.inflate(R.layout.fragment_two, container, false);
		storeList = (ListView) rootView.findViewById(R.id.lv_near);
		expandTabView = (ExpandTabView) rootView.findViewById(R.id.etv_near);
		initViews();
		initLocation();
		initTabs();
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// 载入分类和区域数据
		loadSortOptions();
		loadRegions();
		loadCategories();
	}
		
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The client is static and may already be stopped by the first fix; unregistering keeps
		// later callbacks from reaching a destroyed view.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationReceiver);
			locationClient.stop();
		}
	}

	private void loadCategories(){
		CityRegionLoadTask regionLoadTask = new CityRegionLoadTask(this,getActivity());
		regionLoadTask.execute();
	}
	
	private void loadRegions(){
		SortFieldsLoadTask orderLoadTask = new SortFieldsLoadTask(this, getActivity());
		orderLoadTask.execute();
	}

	/**
	 * 转换排序根据名称映射
	 */
	final Map<String,String> buildFieldNameMap(RankWordStore item){
		Map<String,String> nameMap = new HashMap<String,String>();
		Field[] fields = RankWordStore.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				Field field = fields[i];
				field.setAccessible(true); 
				String fieldName = field.getName();
				Object value = field.get(item);
				// 域值不能空
				if(value!=null){
					nameMap.put(value.toString(), fieldName);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return nameMap;
	}
	
	private void loadSortOptions() {
		StoreCategoryLoadTask categoryLoadTask = new StoreCategoryLoadTask(this,getActivity());
		categoryLoadTask.execute();
	}

	
	/**
	 * 初始化分类标签
	 */
	public void initTabs() {
		// init Tabs
		tabViews = new ArrayList<View>();
		tabTitles = new ArrayList<String>();
		// selectedCategory is unset on first creation, so the first tab reads 美食 until a category
		// has been chosen.
		if(TextUtils.isEmpty(selectedCategory)){
			tabTitles.add("美食");
		}else{
			tabTitles.add(selectedCategory);
		}
		
		tabTitles.add("全城");
		tabTitles.add("智能排序");
		
		// These lists are still empty here because their loaders start only later, in
		// onActivityCreated; the tab views are given the list objects themselves.
		categoryTab = new RegionListView(getActivity(), categoryNames,categoryChildren,categoryIcons);
		categoryTab.setOnSelectListener(new NearCategoryCallback(this));
		tabViews.add(categoryTab);
		
		regionTab = new RegionListView(getActivity(),regionNames,regionChildren,null);
		regionTab.setOnSelectListener(new NearRegionCallback(this));
		tabViews.add(regionTab);
		
		sortTab = new DistanceView(getActivity(),sortNames);
		sortTab.setmOnSelectListener(new NearOrderCallback(this));
		tabViews.add(sortTab);		
		
		// tabTitles and tabViews line up by position: category, region, then sort.
		expandTabView.setTabs(tabTitles, tabViews);
		
	}

	/**
	 * 重新加载数据
	 */
	final void reloadStores() {
		// 读取第一页数据
		pageIndex = 1;
		// Unlike refreshData, this also empties stores, so the first page replaces the old results
		// instead of being appended.
		if(stores!=null){
			// 移除原有数据
			stores.clear();
		}		
		requestStores();
	}

	/**
	 * 初始化地理位置
	 */
	public void initLocation() {
		// The static client must be assigned before configureLocationOption, which reads the
		// static field.
		locationClient = new LocationClient(getActivity());
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		configureLocationOption();
		locationClient.start();
	}

	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, and the client keeps scanning until a fix arrives or the
			// view is destroyed.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// 当获取经纬度后关闭定位
				locationClient.stop();
				// refreshData runs once per non-null fix delivered before the stop takes effect.
				refreshData();
			}
		}

	}

	/**
	 * Static and acting on the static locationClient, so it must run only after initLocation has
	 * created the client.
	 */
	public static void configureLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式，高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setOpenGps(true);// 设置使用gps
		// 1000 ms between requests; the receiver stops the client after the first fix, so this
		// repeats only while no fix has arrived.
		option.setScanSpan(1000);// 设置发起定位请求的间隔，单位ms
		option.setNeedDeviceDirect(true);// 设置需要设备方向结果
		locationClient.setLocOption(option);
	}

	public void refreshData() {
		// Only the page number is reset here; stores is left as it is, and with no network the
		// empty layout is shown and nothing is requested.
		pageIndex = 1;
		if (NetWorkUtil.checkNet(getActivity())) {
			requestStores();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}


	
	/**
	 * 下拉刷新，初始化数据创建监听器
	 */
	PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new NearHeaderRefreshListener(this);

	/**
	 * 上拉刷新，追加数据创建监听器
	 */
	PullToRefreshView.OnLoadMoreListener footerRefreshListener = new NearFooterLoadListener(this);

	/**
	 * 初始化控件
	 */
	public void initViews() {
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_near);
		loadingView = (LoadingImage) rootView.findViewById(R.id.loading_near);
		searchButton = (ImageView) rootView.findViewById(R.id.iv_near_search);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_near_noneres);
		// Both listeners are created by field initializers when the fragment is constructed, so
		// they already exist when this runs.
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		searchButton.setOnClickListener(this);
	}

	public void requestStores() {
		// Each call starts a new NearStoresTask bound to this fragment; the paging state it works
		// from is held in pageIndex and stores.
		NearStoresTask storeLoadTask = new NearStoresTask(this,getActivity());
		storeLoadTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 搜索
		case R.id.iv_near_search:
			startActivity(new Intent(getActivity(),SearchActivity.class));
			break;
		default:
			break;
		}

	}

}
