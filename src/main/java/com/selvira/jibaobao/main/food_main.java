/*
 * Lists stores with three filter tabs, pull-to-refresh paging and a one-time location fix that
 * triggers the first search. onCreate builds the views, starts the location client, builds the
 * tabs and then starts three background loader tasks. When the first fix arrives, LocationReceiver
 * stores the coordinates in static fields, stops the client and, depending on the "diffrent"
 * extra, searches by the passed content or by the passed key. currentPage and storeList are shared
 * with the refresh, paging and tab callbacks; storeList is the list the adapter was built with.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.NetWorkUtil;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.ExpandTabView;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class food_main extends Activity implements View.OnClickListener {
    private static final String KEY_PARAM = "key";
    private static final String CATE_ID_PARAM = "cateId";
    private static final String REGION_ID_PARAM = "regionId";
    private static final String DISTANCE_PARAM = "distence";
    private ArrayList<View> tabViews;
    private ArrayList<String> tabTitles;
    RegionListView categoryTab;
    RegionListView regionTab;
    DistanceView sortTab;
    Map<String, Map<String, String>> regionMap;
    Map<String, Map<String, String>> categoryMap;
    private Map<String, String> cityMap;
    Map<String, String> sortMap;
    private Map<String, String> distanceMap;
    private static final int[] MSI_ICON_IDS = {R.drawable.img_msi_01,
            R.drawable.img_msi_02, R.drawable.img_msi_04,
            R.drawable.img_msi_05, R.drawable.img_msi_06,
            R.drawable.img_msi_07, R.drawable.img_msi_08,
            R.drawable.img_msi_09};
    /**
     * Both coordinates stay 0.0 until the first non-null location arrives, and are static, so
     * other classes read them without an instance.
     */
    public static double latitude = 0.0D;
    public static double longitude = 0.0D;
    public static LocationClient locationClient = null;
    public LocationReceiver locationListener = null;
    ExpandTabView tabView;
    private ImageView searchIcon;
    private ImageView backButton;
    private EditText searchEdit;
    PullToRefreshView refreshView;
    LinearLayout noResultLayout;
    /**
     * Page numbers are 1-based; each new search or reset puts this back to 1.
     */
    int currentPage = 1;
    TextView titleView;
    List<String> sortItems = new ArrayList<String>();
    List<StoresListEntity> stores = new ArrayList<StoresListEntity>();
    List<StoresListEntity> storeList = new ArrayList<StoresListEntity>();
    private String differentFlag;
    private ListView foodListView;
    LoadingImage loadingView;
    Intent intent = null;
    ArrayList<String> regionItems = new ArrayList<String>();
    SparseArray<LinkedList<String>> regionChildren = new SparseArray<LinkedList<String>>();
    ArrayList<String> categoryItems = new ArrayList<String>();
    SparseArray<LinkedList<String>> categoryChildren = new SparseArray<LinkedList<String>>();
    public static final int REQUEST_CODE = 1121;
    String cityName = "";
    String areaName = "";
    String categoryName = "";
    String sortName = "";
    String regionMapName;
    private int categoryIndex = 0;
    private int sortIndex = 0;
    StoresListAdapter storesAdapter;
    String title;
    String initialContent;
    String searchKey = "";
    /**
     * Both listeners are created during field initialisation, before onCreate, and receive this
     * activity so they can drive paging.
     */
    PullToRefreshView.OnHeaderRefreshListener headerListener = new RefreshListener(this);
    PullToRefreshView.OnLoadMoreListener footerListener = new LoadMoreListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.food_main);
        initViews();
        // Location starts before the tabs exist, but the search only runs from the location
        // callback, after onCreate has finished on the main thread.
        initLocation();
        // initTabs must run before the loader tasks, because the tabs are given the item lists
        // while those lists are still empty.
        initTabs();
        loadRegionData();
        loadCategoryData();
        loadSortData();
    }

    public void initLocation() {
        locationClient = new LocationClient(this);
        this.locationListener = new LocationReceiver();
        locationClient.registerLocationListener(this.locationListener);
        setLocationOption();
        locationClient.start();
    }

    /**
     * Static and reads the static locationClient, so it only works after initLocation has assigned
     * the client.
     */
    public static void setLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        // Asks for a fix every 1000 ms, although LocationReceiver stops the client after the first
        // non-null location.
        locationOption.setScanSpan(1000);
        locationOption.setNeedDeviceDirect(true);
        locationClient.setLocOption(locationOption);
    }

    private void loadCategoryData() {
        // Starts SortFieldsTask2, passing this activity as both owner and context.
        new SortFieldsTask2(this, this).execute(new Void[0]);
    }

    // Maps each non-null field value of the store to the name of its field
    final Map<String, String> buildFieldNameMap(RankWordStore rankWordStore) {
        Map<String, String> result = new HashMap<String, String>();
        // getDeclaredFields also returns private and static fields in no guaranteed order, which
        // is why setAccessible is called on each one.
        Field[] fields = RankWordStore.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                Field f = fields[i];
                f.setAccessible(true);
                String fieldName = f.getName();
                Object valueObject = f.get(rankWordStore);
                if (valueObject != null) {
                    // Keys are the values' toString results, so if two fields both hold "1", only
                    // one name survives, the one read last.
                    result.put(valueObject.toString(), fieldName);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void loadRegionData() {
        // Starts CategoryLoadTask2 with no arguments, passing this activity as both owner and
        // context.
        new CategoryLoadTask2(this, this).execute(new Void[0]);
    }

    private void loadSortData() {
        // Starts RegionLoadTask with no arguments, passing this activity as both owner and
        // context.
        new RegionLoadTask(this, this).execute(new Void[0]);
    }

    public void searchStores(String content, boolean isNext) {
        // Every search runs in a new StoresListTask that gets the content text and the isNext
        // flag.
        new StoresListTask(this, this, content, isNext).execute(new Void[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // The client is static, so it is unregistered and stopped here to end updates once
            // this activity is gone.
            locationClient.unRegisterLocationListener(this.locationListener);
            locationClient.stop();
        }
        this.currentPage = 1;
    }

    private void initViews() {
        this.intent = getIntent();
        this.title = this.intent.getStringExtra("title");
        this.differentFlag = this.intent.getStringExtra("diffrent");
        this.searchEdit = ((EditText) findViewById(R.id.et_foodmain_search));
        this.titleView = ((TextView) findViewById(R.id.tv_main_title));
        this.foodListView = ((ListView) findViewById(R.id.food_lv));
        this.backButton = ((ImageView) findViewById(R.id.food_one_back));
        this.searchIcon = ((ImageView) findViewById(R.id.iv_foodmain_search));
        this.loadingView = ((LoadingImage) findViewById(R.id.loading));
        this.refreshView = ((PullToRefreshView) findViewById(R.id.pull_food));
        this.noResultLayout = ((LinearLayout) findViewById(R.id.ll_main_none_res));
        // The adapter is given storeList itself, so later code clears and reuses that list rather
        // than replacing it.
        this.storesAdapter = new StoresListAdapter(getLayoutInflater(), this.storeList);
        this.foodListView.setAdapter(this.storesAdapter);
        this.backButton.setOnClickListener(this);
        this.searchIcon.setOnClickListener(this);
        // The search field is registered here, but its id has no case in onClick, so its clicks
        // fall to default and do nothing.
        this.searchEdit.setOnClickListener(this);
        this.tabView = ((ExpandTabView) findViewById(R.id.etv_food));
        this.refreshView.setOnHeaderRefreshListener(this.headerListener);
        this.refreshView.setOnFooterRefreshListener(this.footerListener);
    }

    public void initTabs() {
        this.tabViews = new ArrayList<View>();
        this.tabTitles = new ArrayList<String>();
        // A missing or empty "title" extra gives the first tab the default label.
        if (TextUtils.isEmpty(title))
            this.tabTitles.add("美食");
        else {
            this.tabTitles.add(title);
        }

        this.tabTitles.add("全城");
        this.tabTitles.add("智能排序");
        // Titles and views are added in the same order, category, region and sort, so index i of
        // tabTitles labels index i of tabViews; only the category tab gets icons.
        this.categoryTab = new RegionListView(getApplicationContext(), this.categoryItems, this.categoryChildren, MSI_ICON_IDS);
        this.categoryTab.setOnSelectListener(new FoodMainCategoryCallback(this));
        this.tabViews.add(this.categoryTab);
        this.regionTab = new RegionListView(getApplicationContext(), this.regionItems, this.regionChildren, null);
        this.regionTab.setOnSelectListener(new FoodMainRegionCallback(this));
        this.tabViews.add(this.regionTab);
        this.sortTab = new DistanceView(getApplicationContext(), this.sortItems);
        this.sortTab.setmOnSelectListener(new FoodMainSortCallback(this));
        this.tabViews.add(this.sortTab);
        this.tabView.setTabs(this.tabTitles, this.tabViews);
    }

    /**
     * Starts again from page 1 with an empty storeList and empty search content.
     */
    final void resetAndSearch() {
        this.currentPage = 1;
        this.storeList.clear();
        searchStores("", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
            case R.id.iv_foodmain_search:
                // Starts again from page 1 and hides the no-result layout, then searches with
                // whatever text is in the field.
                this.currentPage = 1;
                this.loadingView.startLoading();
                this.noResultLayout.setVisibility(View.GONE);
                this.searchStores(this.searchEdit.getText().toString(), false);
                return;
            case R.id.food_one_back:
                finish();
                break;

        }
    }

    class LocationReceiver implements BDLocationListener {
        LocationReceiver() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location changes nothing, and the client keeps running until a real fix
            // arrives.
            if (location != null) {
                food_main.latitude = location.getLatitude();
                food_main.longitude = location.getLongitude();
                // Stopping the client on the first fix means the search below runs once, not on
                // every one-second update.
                food_main.locationClient.stop();
                // A null or empty "diffrent" extra records the location but starts no search.
                if (StringUtils.isNotEmpty(food_main.this.differentFlag)) {
                    // With "0" the screen works as a text search: the passed content fills the
                    // field, the field replaces the title, and that content is searched.
                    if (food_main.this.differentFlag.equals("0")) {
                        food_main.this.initialContent = food_main.this.intent.getStringExtra("content");
                        food_main.this.searchEdit.setText(food_main.this.initialContent);
                        food_main.this.searchEdit.setVisibility(View.VISIBLE);
                        food_main.this.titleView.setVisibility(View.GONE);
                        food_main.this.searchStores(food_main.this.initialContent, false);
                    } else {
                        food_main.this.titleView.setVisibility(View.VISIBLE);
                        food_main.this.titleView.setText(food_main.this.title);
                        if (NetWorkUtil.checkNet(food_main.this)) {
                            // Any other flag searches with empty content, after saving the "key"
                            // extra in searchKey.
                            food_main.this.searchKey = food_main.this.intent.getStringExtra("key");
                            food_main.this.searchStores("", false);
                        } else {
                            // Without a network connection the spinner stops, the no-result layout
                            // is shown and a toast is displayed for 2000 ms.
                            food_main.this.loadingView.stopLoading();
                            food_main.this.noResultLayout.setVisibility(View.VISIBLE);
                            CustomToast.showToast(food_main.this, food_main.this.getResources().getString(R.string.please_check_you_net), 2000);
                            return;
                        }
                    }
                }
            }
        }
    }
}
