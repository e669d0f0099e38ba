/*
 * Home screen that lays out category tiles, banners, a city and region tab and pull-to-refresh,
 * then fills them from background tasks. onCreateView finds the views, starts Baidu location and
 * requests three banner types. The first location fix stores the coordinates in static fields,
 * stops the client and loads nearby offers. Choosing a city through SelectCityActivity updates the
 * tab text, resets paging and loads the offers again. The location client is static, so it is
 * shared by every instance, which is why each start and destroy stops any client that is already
 * running.
 */
package com.selvira.jibaobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.AdAdapter;
import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.custom.RegionSelectPopup;
import com.selvira.jibaobao.entity.GuangGaoEntity;
import com.selvira.jibaobao.entity.ImagePlayEntity;
import com.selvira.jibaobao.main.Activity_Main;
import com.selvira.jibaobao.main.SearchActivity;
import com.selvira.jibaobao.main.SelectCityActivity;
import com.selvira.jibaobao.main.SendRedPacketActivity;
import com.selvira.jibaobao.main.ShoppingActivity;
import com.selvira.jibaobao.main.UserMessageActivity;
import com.selvira.jibaobao.main.food_main;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.NetWorkUtil;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.ExpandTabView;
import com.selvira.jibaobao.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * 
 */
public class Fragment_head extends Fragment implements View.OnClickListener {
	ListView listView;
	View rootView;
	private RelativeLayout foodLayout, redPacketLayout;
	private RelativeLayout playLayout;
	private RelativeLayout girlLayout;
	private RelativeLayout blueLayout;
	private RelativeLayout homeLayout;
	private RelativeLayout shoppingLayout;
	private RelativeLayout lifeLayout;
	private Activity_Main mainActivity;
	private EditText searchInput;
	ViewPager viewPager;
	private GridView gridView;
	ImageLoader imageLoader;
	// 适配器
	NearbyAdapter headerAdapter;
	/**
	 * Ad entries that bindGridView shows in the grid through AdAdapter.
	 */
	List<GuangGaoEntity> adEntities;
	// 下拉刷新
	PullToRefreshView refreshView;
	// 分页索引
	int pageIndex = 1;
	// 下拉刷新方法,主界面下拉翻页，数据刷新
	PullToRefreshView.OnHeaderRefreshListener headerListener = new HeadRefreshListener(
			this);
	// 翻页情况
	PullToRefreshView.OnLoadMoreListener footerListener = new HeadLoadMoreListener(
			this);
	// 选择城市控件
	ExpandTabView tabView;
	// 标题
	private LinearLayout titleLayout;
	// 选择城市标记
	public static final int REQUEST_SELECT_CITY = 166;
	// 消息
	private ImageView msgIcon;
	// 首页滚动广告
	private ViewPager bannerPager;
	List<ImagePlayEntity> bannerEntities;
	// 优惠信息
	ImageView discountIcon;
	private ScrollView scrollView;

	/**
	 * Static and shared by all instances; loadLocation replaces it and setLocationOption reads it,
	 * so a client must be assigned before options are set.
	 */
	public static LocationClient locationClient;
	// 纬度
	public static double latitude;
	// 经度
	public static double longitude;
	public HeadLocationListener locationListener;

	/**
	 * 当生成本Fragment的View之后
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container without attaching it, so the fragment manager adds the
		// root view itself.
		rootView = inflater.inflate(R.layout.fragment_one, container, false);// 关联布局文件
		initViews();
		// initViews must run first because it assigns bannerPager; the banner gets half the screen
		// width as height, for example 1080 by 540.
		bannerPager.setLayoutParams(new FrameLayout.LayoutParams(
				AppConfig.screenWidth, AppConfig.screenWidth/2));
		// 初始化图片加载
		initImageLoader();
		//加载位置
		loadLocation();
		// Scrolls the page back to the top each time the view is created.
		scrollView.scrollTo(0, 0);
		loadBanners();
		return rootView;

	}

	/**
	 * 定位
	 */
	public void loadLocation() {
		// Location starts only when NetWorkUtil reports a connection; otherwise a toast is shown
		// for 2000 ms and no fix, and so no offer load, comes from this call.
		if (NetWorkUtil.checkNet(getActivity())) {
			if (locationClient != null) {
				// Stops the earlier static client before it is replaced, so it no longer runs
				// alongside the new one.
				locationClient.stop();
			}
			locationClient = new LocationClient(getActivity());
			locationListener = new HeadLocationListener();
			// 注册定位监听
			locationClient.registerLocationListener(locationListener);
			// 设置定位参数
			setLocationOption();
			// 开始定位
			locationClient.start();
		} else {
			CustomToast.showToast(getActivity(), "请检查您的网络", 2000);
		}
	}

	/**
	 * 设置定位参数
	 */
	public static void setLocationOption() {
		// Requests high-accuracy fixes in bd09ll coordinates with address and device direction,
		// GPS enabled, and a scan every 1000 ms; the listener stops the client after the first
		// fix.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	/**
	 * 加载广告
	 */
	public void loadBanners() {
		// Each code starts its own HeadAdLoadTask, so three loads run one after another without
		// waiting on each other.
		String[] types = new String[] { "jbb_index_banner",
				"jbb_index_choujiang", "jbb_index_xianshi" };
		for (int i = 0; i < types.length; i++) {
			loadBannerData(types[i]);
		}
	}

	/**
	 * 初始化图片加载
	 */
	public void initImageLoader() {
		imageLoader = JBBApplication.imageLoader;
	}

	/**
	 * 绑定GridView对象
	 */
	public void bindGridView() {
		// Builds a new AdAdapter over the current adEntities each time it is called.
		gridView.setAdapter(new AdAdapter(adEntities, getActivity()));
	}

	/**
	 * 加载banner
	 */
	public void loadBannerData(String code) {
		new HeadAdLoadTask(this, getActivity(), code).execute();

	}

	/**
	 * 加载广告数据
	 */
	public void loadAdData() {
		// 查询商家信息
		new NearbyYouhuiLoadTask(this, getActivity()).execute();
	}

	/**
	 * 当activity生成之后，加载数据到view中
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tab text is set first so it shows the no-city string until a city is chosen.
		updateCityText();
		if (StringUtils.isEmpty(AppConfig.cityId)
				|| StringUtils.isEmpty(AppConfig.cityName)) {
			// When StringUtils reports the city id or name as empty, the picker opens at once, and
			// its result is handled in onActivityResult.
			openCitySelect();
		}

	}

	@Override
	public void onClick(View arg0) {
		// Category tiles start food_main with a category key, a title and "diffrent" set to "1";
		// shopping, messages, search and red packets each start their own activity.
		switch (arg0.getId()) {
		case R.id.et_home_page_search_input:
			// 头部搜索框
			Intent intent = new Intent(getActivity(),SearchActivity.class);
			intent.putExtra("type", "homepage");
			startActivity(intent);
			break;
		case R.id.iv_homepage_msg:
			// 消息按钮
			startActivity(new Intent(getActivity(),UserMessageActivity.class));
			break;
		case R.id.food_relativelayout:
			Intent foodintent = new Intent();
			foodintent.putExtra("key", "meishi");
			foodintent.putExtra("title", "美食");
			foodintent.putExtra("diffrent", "1");
			foodintent.setClass(getActivity(), food_main.class);
			this.startActivity(foodintent);
			break;
		case R.id.shopping_relativelayout:
			startActivity(new Intent(getActivity(), ShoppingActivity.class));
			break;
		case R.id.play_relativelayout:
			Intent playintent = new Intent();
			playintent.putExtra("key", "xiuxian");
			playintent.putExtra("title", "休闲娱乐");
			playintent.putExtra("diffrent", "1");
			playintent.setClass(getActivity(), food_main.class);
			this.startActivity(playintent);
			break;
		case R.id.girl_relativelayout:
			Intent girlintent = new Intent();
			girlintent.putExtra("key", "liren");
			girlintent.putExtra("title", "丽人");
			girlintent.putExtra("diffrent", "1");
			girlintent.setClass(getActivity(), food_main.class);
			this.startActivity(girlintent);
			break;
		case R.id.blue_relativelayout:
			Intent blueintent = new Intent();
			blueintent.putExtra("key", "lvse");
			blueintent.putExtra("title", "绿色特产");
			blueintent.putExtra("diffrent", "1");
			blueintent.setClass(getActivity(), food_main.class);
			this.startActivity(blueintent);
			break;
		case R.id.home_relativelayout:
			Intent homeintent = new Intent();
			homeintent.putExtra("key", "jiaju");
			homeintent.putExtra("title", "家居家纺");
			homeintent.putExtra("diffrent", "1");
			homeintent.setClass(getActivity(), food_main.class);
			this.startActivity(homeintent);
			break;
		case R.id.life_relativelayout:
			Intent lifeintent = new Intent();
			lifeintent.putExtra("key", "shenghuo");
			lifeintent.putExtra("title", "生活服务");
			lifeintent.putExtra("diffrent", "1");
			lifeintent.setClass(getActivity(), food_main.class);
			this.startActivity(lifeintent);
			break;
		case R.id.redmoney_relativeLayout:
			startActivity(new Intent(getActivity(),SendRedPacketActivity.class));
			break;
		case R.id.iv_homepage_xsyouhui:
			// 选中主界面对应的标签
			mainActivity.getLotteryRadio().setChecked(true);
			break;
		}
	}

	public void initViews() {

		// The cast needs the host to be Activity_Main, because the discount click later uses its
		// lottery radio button.
		mainActivity = (Activity_Main) getActivity();

		listView = (ListView) rootView.findViewById(R.id.fone_lv);// 首页滚动天广告的lv

		foodLayout = (RelativeLayout) rootView.findViewById(R.id.food_relativelayout);// 美食
		redPacketLayout = (RelativeLayout) rootView.findViewById(R.id.redmoney_relativeLayout);//发红包
		
		playLayout = (RelativeLayout) rootView.findViewById(R.id.play_relativelayout);// 休闲娱乐

		girlLayout = (RelativeLayout) rootView.findViewById(R.id.girl_relativelayout);// 丽人

		blueLayout = (RelativeLayout) rootView.findViewById(R.id.blue_relativelayout);// 绿色特产

		bannerPager = (ViewPager) rootView.findViewById(R.id.vp);

		homeLayout = (RelativeLayout) rootView.findViewById(R.id.home_relativelayout);

		shoppingLayout = (RelativeLayout) rootView.findViewById(R.id.shopping_relativelayout);

		lifeLayout = (RelativeLayout) rootView.findViewById(R.id.life_relativelayout);

		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull);

		searchInput = (EditText) rootView.findViewById(R.id.et_home_page_search_input);

		// Looks up the same vp id as bannerPager, so both fields hold the same pager.
		viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		gridView = (GridView) rootView.findViewById(R.id.gv_fragment_head);
		scrollView = (ScrollView) rootView.findViewById(R.id.sc_food_main);
		discountIcon = (ImageView) rootView
				.findViewById(R.id.iv_homepage_xsyouhui);
		// Gives the discount image the same half-width height as the banner.
		discountIcon.setLayoutParams(new LinearLayout.LayoutParams(
				AppConfig.screenWidth, AppConfig.screenWidth/2));
		tabView = (ExpandTabView) rootView.findViewById(R.id.etv_head_selcity);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_head_title);

		// 消息
		msgIcon = (ImageView) rootView.findViewById(R.id.iv_homepage_msg);
		// Must follow the lookups of tabView and titleLayout, which initTabView uses.
		initTabView();
		msgIcon.setOnClickListener(this);
		discountIcon.setOnClickListener(this);
		foodLayout.setOnClickListener(this);
		redPacketLayout.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		girlLayout.setOnClickListener(this);
		blueLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		shoppingLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		tabView.setOnClickListener(this);

		// 注册下拉刷新监听
		refreshView.setOnHeaderRefreshListener(headerListener);
		refreshView.setOnFooterRefreshListener(footerListener);
	}

	/**
	 * 初始化tabView
	 */
	private void initTabView() {
		// Anchors the tab's popup to the title bar with no offset.
		tabView.setAnchorView(titleLayout, 0, 0);
		tabView.setToggleLayout(R.layout.toggle_red, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// 添加地区筛选
		RegionSelectPopup regionView = new RegionSelectPopup(getActivity());
		regionView
				.setOnRegionSelectListener(new HeadRefreshListener2(this));
		ArrayList<String> regionNames = new ArrayList<String>();
		// One tab with an empty label and the region popup; updateCityText later fills in the
		// label through button index 0.
		regionNames.add("");
		ArrayList<View> regionPopups = new ArrayList<View>();
		regionPopups.add(regionView);
		tabView.setTabs(regionNames, regionPopups);
	}

	/**
	 * 打开城市选择界面
	 * 
	 */
	final void openCitySelect() {
		startActivityForResult(new Intent(getActivity(),
				SelectCityActivity.class), REQUEST_SELECT_CITY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes on any result code for the city request, so returning from the picker always
		// rereads AppConfig.
		switch (requestCode) {
		case REQUEST_SELECT_CITY:
			refreshCity();
			break;
		}
	}

	/**
	 * 刷新城市
	 */
	public void refreshCity() {
		// Updates the label, goes back to page 1 and then requests the offers for the city now
		// stored in AppConfig.
		updateCityText();
		pageIndex = 1;
		// 加载广告信息
		loadAdData();
	}

	/**
	 * 更新城市显示文本
	 */
	public void updateCityText() {
		// Index 0 is the single tab that initTabView creates.
		ToggleButton cityButton = (ToggleButton) tabView.getBtns().get(0);
		String cityName = buildCityName();
		cityButton.setText(cityName);
	}

	/**
	 * 生成城市名称文本
	 * 
	 * @return
	 */
	private String buildCityName() {
		String cityName;
		// If either city field is empty, the no_city resource text is shown; otherwise, when
		// region id and name are both set, city "A" and region "B" give "A-B".
		if (TextUtils.isEmpty(AppConfig.cityId)
				|| TextUtils.isEmpty(AppConfig.cityName)) {
			cityName = getResources().getString(R.string.no_city);
		} else {
			cityName = AppConfig.cityName;
			if (!TextUtils.isEmpty(AppConfig.regionId)
					&& !TextUtils.isEmpty(AppConfig.regionName)) {
				cityName += "-" + AppConfig.regionName;
			}
		}
		return cityName;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Stops the shared client so it does not keep running after the view is gone.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroyView();
	}

	/**
	 * 定位监听
	 */
	class HeadLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bLocation) {
			// A null callback is ignored and the client keeps scanning until a real fix arrives.
			if (bLocation != null) {
				latitude = bLocation.getLatitude();
				longitude = bLocation.getLongitude();
				// Stopping here turns the 1000 ms periodic scan into a single fix per start, and
				// the offers load once for it.
				locationClient.stop();
				// 加载广告信息
				loadAdData();
			}
		}
	}
}
