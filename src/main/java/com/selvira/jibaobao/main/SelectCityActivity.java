/*
 * City picker that lists every stored city under letter headings, topped by a header row with a
 * GPS-located city and a grid of hot cities. initData loads cities and hot cities from CityDao,
 * binds CityListAdapter and builds letterIndex, which maps each initial letter to the first city
 * starting with it. The adapter builds the header once, and that first build starts location
 * through the static locationClient. A located region is shown with its id kept in the text view's
 * tag. Choosing the located city stores it in AppConfig and SharedPreferences through saveCity and
 * closes the screen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.custom.MyletterListView;
import com.selvira.jibaobao.db.CityDao;
import com.selvira.jibaobao.entity.City;
import com.selvira.jibaobao.entity.CityRegion;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends Activity implements View.OnClickListener {

    MyletterListView letterListView;
    ListView cityListView;
    /**
     * Expected in pinyin order; buildLetterIndex and the letter headings in getView both compare
     * neighbouring entries, so an unsorted list splits one letter into several runs.
     */
    List<City> cities;
    List<HashMap<String, String>> hotCities;
    HashMap<String, Integer> letterIndex;
    CityListAdapter cityAdapter;
    private EditText searchEdit;
    TextView noResultView;
    // location
    public static double latitude;
    public static double longitude;
    /**
     * Shared static client: startLocation replaces it on each call and configureLocationOption
     * reads it, so configureLocationOption must not run before startLocation has assigned it.
     */
    public static LocationClient locationClient;

    protected static final String TAG = "SelectCityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initViews();
        initData();

    }

    public void initViews() {
        letterListView = (MyletterListView) findViewById(R.id.mlv_selcity_letter);
        cityListView = (ListView) findViewById(R.id.lv_selcity);
        ImageView backButton = (ImageView) findViewById(R.id.iv_selcity_back);
        searchEdit = (EditText) findViewById(R.id.et_selcity_city);
        noResultView = (TextView) findViewById(R.id.tv_selcity_nosearch);
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
        backButton.setOnClickListener(this);
    }

    /**
     * Order matters: cities and hotCities must be loaded before the adapter is bound, and
     * buildLetterIndex needs cities as well.
     */
    public void initData() {
        CityDao cityDao = new CityDao(getApplicationContext());
        cities = cityDao.queryAll();
        hotCities = cityDao.queryHots();
        cityAdapter = new CityListAdapter(getApplicationContext());
        cityListView.setAdapter(cityAdapter);
        letterListView.setmTouchingListener(new CityLetterListener(this));

        buildLetterIndex();
    }

    /**
     * Records, for each uppercased first letter, the index in cities where that letter first
     * differs from the entry before it. For pinyin beijing, baoding, changsha the map is B to 0
     * and C to 2. If a letter appears again after a different one, the later run's index replaces
     * the earlier. Indexes point into cities, not list rows, so with the header shown the row is
     * one higher. Every pinyin must be non-empty or substring throws.
     */
    private void buildLetterIndex() {
        letterIndex = new HashMap<String, Integer>();
        for (int i = 0; i < cities.size(); i++) {
            String c = cities.get(i).pinyin.substring(0, 1);
            if (!c
                    .equals((i - 1 >= 0) ? (cities.get(i - 1).pinyin.substring(
                            0, 1)) : (""))) {
                letterIndex.put(c.toUpperCase(), i);
            }
        }
    }

 

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_selcity_back:
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * Serves one header row at position 0 plus one row per city, or only city rows when hideHeader
     * is set. Header views are kept in fields so the GPS state survives scrolling, and the adapter
     * itself handles clicks on the GPS row and the retry button.
     */
    public class CityListAdapter extends BaseAdapter implements View.OnClickListener {

        private LayoutInflater inflater;
        private LinearLayout headerView;
        private RelativeLayout gpsLayout;
        private TextView gpsText;
        private TextView gpsRetryButton;
        private ProgressBar gpsProgress;
        private GridView hotGrid;
        private RelativeLayout previousLayout;
        private boolean hideHeader = false;
        Context context;
        final SelectCityActivity activity = SelectCityActivity.this;

        public CityListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The next getCount and getView calls use the new setting: no header row, no position
         * shift and no letter headings.
         */
        public void setHideHeader(boolean hide) {
            this.hideHeader = hide;
        }

        @Override
        public int getCount() {

            return hideHeader ? cities.size() : cities.size() + 1;
        }

        /**
         * Returns null for every position; rows carry the city id in the name view's tag instead.
         */
        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CityViewHolder holder = null;
            View view = null;

            if (position == 0 && !hideHeader) {
                // Built once and reused for every later request of position 0, so startLocation
                // runs only on this first build; later locating goes through the retry button.
                if (headerView == null) {
                    view = inflater.inflate(R.layout.list_item_othercity, null);
                    headerView = (LinearLayout) view;
                    gpsLayout = (RelativeLayout) headerView
                            .findViewById(R.id.rl_selcity_gps);
                    gpsProgress = (ProgressBar) headerView
                            .findViewById(R.id.pb_selcity_gps);
                    gpsText = (TextView) headerView
                            .findViewById(R.id.tv_selcity_gps);
                    gpsRetryButton = (TextView) headerView
                            .findViewById(R.id.btn_selcity_gps);
                    previousLayout = (RelativeLayout) headerView
                            .findViewById(R.id.rl_selcity_previous);
                    hotGrid = (GridView) headerView
                            .findViewById(R.id.gv_selcity_hot);

                    gpsLayout.setOnClickListener(this);
                    gpsRetryButton.setOnClickListener(this);
                    // Binds the name value of each hot-city map to the grid item's text view.
                    SimpleAdapter adapter = new SimpleAdapter(
                            getApplicationContext(), hotCities,
                            R.layout.gv_item_hot, new String[] { "name" },
                            new int[] { R.id.tv_gv_item });
                    hotGrid.setAdapter(adapter);
                    hotGrid.setOnItemClickListener(new CityItemClickListener(this));

                    startLocation();
                }
                view = headerView;
            } else {

                // Shifts past the header so list row 1 maps to cities[0].
                if (!hideHeader)
                    position = position - 1;

                // The cached header is a LinearLayout, so a recycled view of that type is never
                // taken as a city row; any other recycled view is reused with its stored holder.
                if (convertView != null && !(convertView instanceof LinearLayout)) {
                    view = convertView;
                    holder = (CityViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.list_item_city, null);

                    holder = new CityViewHolder();
                    holder.nameText = (TextView) view
                            .findViewById(R.id.tv_city_name);
                    holder.alphaText = (TextView) view
                            .findViewById(R.id.tv_city_alpha);
                    view.setTag(holder);
                }
                
                City city = cities.get(position);

                String alpha = city.pinyin.substring(0, 1);
                // A heading letter shows only where the first letter changes. With cities[3]
                // guangzhou and cities[4] hangzhou, row 4 shows H, and a following hefei hides it.
                // Unless searching, the first city always shows its letter because prevAlpha is
                // empty.
                String prevAlpha = (position - 1 >= 0) ? (cities.get(position - 1).pinyin
                        .substring(0, 1)) : ("");

                if (hideHeader) {
                    // hide letter when searching
                    holder.alphaText.setVisibility(View.GONE);
                } else if (prevAlpha.equals(alpha)) {
                    holder.alphaText.setVisibility(View.GONE);
                } else {
                    holder.alphaText.setVisibility(View.VISIBLE);
                }
                holder.alphaText.setText(alpha.toUpperCase());
                holder.nameText.setText(city.name);
                // The city id travels in the name view's tag for CityTagClickListener.
                holder.nameText.setTag(city.id);
                holder.nameText.setOnClickListener(new CityTagClickListener(this));
            }
            return view;

        }
       

        /**
         * Puts the header into its loading state (message, spinner on, retry hidden), then creates
         * a new client, registers LocationReceiveListener, applies the options and starts it.
         * showGpsRegion undoes the loading state.
         */
        private void startLocation() {
            gpsText.setText(context.getResources().getString(R.string.loading_gps));
            gpsProgress.setVisibility(View.VISIBLE);
            gpsRetryButton.setVisibility(View.GONE);

            locationClient = new LocationClient(SelectCityActivity.this);
            locationClient.registerLocationListener(new LocationReceiveListener(this));
            configureLocationOption();
            locationClient.start();
        }

        /**
         * A null region, or one missing its id or name, shows the no-city message and clears the
         * tag. Otherwise the text is the gps_end string followed by the region name, and the tag
         * holds the region id, which onClick takes as the sign that a city is available.
         */
        void showGpsRegion(CityRegion region) {
            if (region == null || StringUtils.isEmpty(region.regionId)
                    || StringUtils.isEmpty(region.regionName)) {
                gpsText.setText(getResources().getString(
                        R.string.no_city_gps));
                gpsText.setTag(null);
            } else {

                gpsText.setText(getResources().getString(
                        R.string.gps_end)
                        + region.regionName);
                gpsText.setTag(region.regionId);
            }

            gpsProgress.setVisibility(View.GONE);
            gpsRetryButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.rl_selcity_gps:
                if (gpsText.getTag() != null) {
                    // Recovers the bare name by removing the gps_end prefix added in
                    // showGpsRegion; any copy of that text inside the region name is removed too.
                    String newCityName = gpsText.getText().toString()
                            .replace(getResources().getString(R.string.gps_end), "");
                    saveCity(gpsText.getTag().toString(), newCityName);
                }
                // The screen closes whether or not a city was located.
                finish();
                break;
            case R.id.btn_selcity_gps:
                startLocation();
                break;
            default:
                break;
            }
        }

        /**
         * save city to shared
         * 
         * @param cityId
         * @param cityName
         */
        final void saveCity(final String cityId, final String cityName) {
            AppConfig.cityId = cityId;
            AppConfig.cityName = cityName;

            // Region id and name are emptied in memory and in preferences, so no earlier region
            // stays paired with the new city.
            AppConfig.regionId = "";
            AppConfig.regionName = "";

            // All four keys are persisted after AppConfig is updated, so the stored values match
            // the in-memory ones.
            SharedPreferencesHelper.putValueByKey(context,
                    "cityId", AppConfig.cityId);
            SharedPreferencesHelper.putValueByKey(context,
                    "cityName", AppConfig.cityName);
            SharedPreferencesHelper.putValueByKey(context,
                    "regionId", AppConfig.regionId);
            SharedPreferencesHelper.putValueByKey(context,
                    "regionName", AppConfig.regionName);

            finish();
        }

        private class CityViewHolder {
            TextView alphaText;
            TextView nameText;
        }

        

    }
    /**
     * Reads the static locationClient, so startLocation must have assigned it first. Requests high
     * accuracy with GPS on, bd09ll coordinates, an address and device direction, and a scan span
     * of 1000.
     */
    public static void configureLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();

        locationOption
                .setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setScanSpan(1000);
        locationOption.setNeedDeviceDirect(true);

        locationClient.setLocOption(locationOption);

    }
}
