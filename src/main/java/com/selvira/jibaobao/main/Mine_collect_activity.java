/*
 * Shows the user's collected coupons and stores as two swipeable list pages, and lets the user
 * switch the current page into selection mode and delete the chosen entries. onCreate builds both
 * pages, reads the stored collect count, wires the listeners and then starts location, which
 * triggers the first load. Each non-null location fix stops the client and loads the lists again.
 * The client sits in a static field that configureLocation and the listener read, so initLocation
 * must assign it before configuring. currentPage decides which adapter, delete button and collect
 * type each click acts on.
 */
package com.selvira.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.CollectCouponAdapter;
import com.selvira.jibaobao.adapter.CollectStorageAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.custom.LoadingImage;
import com.selvira.jibaobao.entity.MyCollectStorageEntity;
import com.selvira.jibaobao.entity.MyCollectionConponEntity;

import java.util.ArrayList;
import java.util.List;

public class Mine_collect_activity extends FragmentActivity implements View.OnClickListener {

	private ImageView backButton;

	ImageView editButton;

	private ListView storeListView, couponListView;

	private Button deleteCouponButton, deleteStoreButton;

	RadioGroup radioGroup;

	TextView cancelText;

	RadioButton couponRadio, storeRadio;

	/**
	 * Holds the two prebuilt page layouts: index 0 is the coupon page and index 1 the store page,
	 * matching the values currentPage is compared with in onClick.
	 */
	private List<LinearLayout> pages;

	ViewPager viewPager;

	List<MyCollectionConponEntity> coupons;

	CollectCouponAdapter couponAdapter;

	List<MyCollectStorageEntity> stores;

	CollectStorageAdapter storeAdapter;

	CheckBox selectAllBox;

	LoadingImage couponLoadingImage, storeLoadingImage;

	/**
	 * Page that clicks apply to: 0 is coupons and 1 is stores; any other value skips every
	 * page-specific branch in onClick.
	 */
	int currentPage = 0;

	int collectCount = 0;

	/**
	 * Number of ids selected across both adapters at the last delete click; for example "4,9" on
	 * coupons and "" on stores gives 2 + 0 = 2.
	 */
	int selectedCount;

	String userId;

	public MineLocationListener locationListener;
	/**
	 * These are static so that configureLocation and the listener can reach them; all instances
	 * share them, and a newer instance's initLocation replaces locationClient.
	 */
	public static double latitude;
	public static double longitude;
	public static LocationClient locationClient;

	/**
	 * The client this instance created, kept apart from the static field so that onDestroy stops
	 * its own client even after the static one points elsewhere.
	 */
	private LocationClient ownLocationClient;

	protected static final String TAG = "Mine_collect_activity";

	private static final String TYPE_STORE = "store";

	private static final String TYPE_GOODS = "goods";

	View pageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_collect_layout);
		initViews();
		userId = AppConfig.userId;
		// Integer.parseInt throws NumberFormatException unless the stored collect count is a plain
		// integer, so a record for AppConfig.userId must exist and hold digits.
		collectCount = Integer.parseInt((JBBApplication.getUserDao()
				.queryOne(userId)).getCollectCount());
		bindListeners();
		// Runs last so that the views, adapters and listeners already exist when loadCollections
		// starts the load tasks.
		initLocation();
	}

	@Override
	protected void onDestroy() {
		// Stays null only if onCreate never reached initLocation; the listener registered there is
		// removed before the client is stopped.
		if (ownLocationClient != null) {
			ownLocationClient.unRegisterLocationListener(locationListener);
			ownLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Counts comma-separated ids: "" gives 0 rather than 1, because splitting an empty string
	 * yields one empty element; "3,7,9" gives 3, and "3,7," gives 2 because split drops trailing
	 * empty strings.
	 */
	private static int countIds(String idsText) {
		return idsText.isEmpty() ? 0 : idsText.split(",").length;
	}

	// 加载收藏数据
	public void loadCollections() {
		// Called once from initLocation and again on each non-null location fix, so the lists load
		// both before and after coordinates arrive.
		new CollectCouponLoadTask(this, this).execute();
		loadStores();
	}

	// 初始化百度定位并加载收藏数据
	public void initLocation() {
		// The static field is assigned first because configureLocation reads it; the copy in
		// ownLocationClient is the one onDestroy stops.
		locationClient = new LocationClient(this);
		ownLocationClient = locationClient;
		locationListener = new MineLocationListener();
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		// start returns before any fix arrives, so loadCollections runs at once with whatever
		// latitude and longitude hold, which is 0.0 in a fresh process.
		locationClient.start();
		loadCollections();
	}

	/**
	 * Takes no argument and configures whatever client locationClient holds at the time; calling
	 * it before initLocation assigns one throws NullPointerException.
	 */
	public static void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// Requests a fix every 1000 ms; the listener stops the client on the first non-null result
		// and reloads the lists at that point.
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	class MineLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLoc) {
			// Null results are ignored, which leaves the client running so that it keeps
			// requesting.
			if (bdLoc != null) {
				latitude = bdLoc.getLatitude();
				longitude = bdLoc.getLongitude();
				// Stops the static client, which is this instance's own client unless another
				// instance has replaced it since.
				locationClient.stop();
				loadCollections();
			}
		}
	}

	private void loadStores() {
		new CollectListTask(this, this).execute();
	}

	private void deleteCollects(String userId, String ids, String type) {
		new CollectDeleteTask2(this, this).execute(userId, ids, type);
	}

	private void initViews() {
		pageView = LayoutInflater.from(this).inflate(
				R.layout.conpon_listview_layout, null);
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		couponRadio = (RadioButton) findViewById(R.id.rb_collect_quan);
		storeRadio = (RadioButton) findViewById(R.id.rb_collect_shop);
		editButton = (ImageView) findViewById(R.id.iv_mcl_editor);
		radioGroup = (RadioGroup) findViewById(R.id.rg_mcl);
		cancelText = (TextView) findViewById(R.id.tv_mcl_cancel);
		viewPager = (ViewPager) findViewById(R.id.vp_collect);
		pages = new ArrayList<LinearLayout>();
		// Both pages inflate the same layout, so their list, delete button and loading image share
		// ids and are looked up inside each layout instead of through the activity's findViewById.
		LinearLayout couponLayout = (LinearLayout) View.inflate(this,
				R.layout.conpon_listview_layout, null);
		couponListView = (ListView) couponLayout.findViewById(R.id.lv_conpon);
		coupons = new ArrayList<MyCollectionConponEntity>();
		couponAdapter = new CollectCouponAdapter(this, coupons);
		couponListView.setAdapter(couponAdapter);
		deleteCouponButton = (Button) couponLayout
				.findViewById(R.id.btn_mycollect_copon_delete);
		LinearLayout storeLayout = (LinearLayout) View.inflate(this,
				R.layout.conpon_listview_layout, null);
		storeListView = (ListView) storeLayout.findViewById(R.id.lv_conpon);
		stores = new ArrayList<MyCollectStorageEntity>();
		storeAdapter = new CollectStorageAdapter(this, stores);
		storeListView.setAdapter(storeAdapter);
		deleteStoreButton = (Button) storeLayout
				.findViewById(R.id.btn_mycollect_copon_delete);
		storeLoadingImage = (LoadingImage) storeLayout
				.findViewById(R.id.loading_collect);
		couponLoadingImage = (LoadingImage) couponLayout
				.findViewById(R.id.loading_collect);
		pages.add(couponLayout);
		pages.add(storeLayout);
		// The adapter reads pages, so both layouts must be added before it is set.
		viewPager.setAdapter(new CouponPagerAdapter());
		backButton.setOnClickListener(this);
		couponRadio.setOnClickListener(this);
		storeRadio.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		editButton.setOnClickListener(this);
		// Both delete buttons carry the same id and share one onClick case, where currentPage
		// picks which list is deleted from.
		deleteCouponButton.setOnClickListener(this);
		deleteStoreButton.setOnClickListener(this);
	}

	class CouponPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each item is the page view itself, so an identity comparison matches a view to its
			// item.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LinearLayout layout = pages.get(position);
			// Adds the prebuilt layout instead of inflating a new one; destroyItem must have
			// removed it first, because a view that already has a parent cannot be added again.
			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object item) {
			// Detaches the page but keeps it in pages, so the pager can add it back later.
			container.removeView(pages.get(position));
		}
	}

	public void bindListeners() {
		viewPager.setOnPageChangeListener(new CollectPageChangeListener(this));
		radioGroup.setOnCheckedChangeListener(new CollectTabCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mycollect_copon_delete:
			// Page 0 deletes from coupons with type goods and page 1 from stores with type store;
			// each sends the selected ids as one comma-joined string.
			if (currentPage == 0) {
				deleteCollects(AppConfig.userId,
						couponAdapter.getSelectedIdsText(), TYPE_GOODS);
			} else if (currentPage == 1) {
				deleteCollects(AppConfig.userId,
						storeAdapter.getSelectedIdsText(), TYPE_STORE);
			}
			// Computed after the delete is dispatched and from both adapters, so a selection left
			// on the other page is counted too.
			selectedCount = countIds(couponAdapter.getSelectedIdsText())
					+ countIds(storeAdapter.getSelectedIdsText());
			break;
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.iv_mcl_editor:
			// Entering selection mode swaps the edit icon for the cancel text, shows only the
			// current page's delete button and redraws that list with selection mode on.
			editButton.setVisibility(View.GONE);
			cancelText.setVisibility(View.VISIBLE);
			if (currentPage == 0) {
				deleteCouponButton.setVisibility(View.VISIBLE);
				couponAdapter.setSelectionMode(true);
				couponAdapter.notifyDataSetChanged();
			} else if (currentPage == 1) {
				deleteStoreButton.setVisibility(View.VISIBLE);
				storeAdapter.setSelectionMode(true);
				storeAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv_mcl_cancel:
			// Leaves selection mode on the current page only; a delete button left visible on the
			// other page stays visible.
			cancelText.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			if (currentPage == 0) {
				deleteCouponButton.setVisibility(View.GONE);
				couponAdapter.setSelectionMode(false);
				couponAdapter.notifyDataSetChanged();
			} else if (currentPage == 1) {
				deleteStoreButton.setVisibility(View.GONE);
				storeAdapter.setSelectionMode(false);
				storeAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
