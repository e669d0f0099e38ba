/*
 * Base activity that holds province/city/district data read from the local SQLite database and
 * offers two image-loading helpers. loadRegions first picks the first province, its first city and
 * that city's first district as the default selection. It then builds provinceNames plus maps from
 * province name to city names and from city name to district names and ids. The image helpers
 * start an asynchronous task only when NetWorkUtil reports a network, and otherwise show a
 * 2-second toast.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvira.jibaobao.db.CityDao;
import com.selvira.jibaobao.entity.Citys;
import com.selvira.jibaobao.entity.Districs;
import com.selvira.jibaobao.entity.Provinces;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.NetWorkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends Activity {

	// 从本地数据库中加载城市数据
	protected String provinceName;
	protected String cityName;
	/**
	 * Starts empty, so it is "" rather than null until loadRegions finds a default district.
	 */
	protected String districtName = "";
	
	protected String[] provinceNames;
	/**
	 * Keyed by region name; if two entries share a name, HashMap.put keeps only the last one.
	 */
	protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
	protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
	/**
	 * Index-aligned with districtsByCity: the name at position k in one array belongs to the id at
	 * position k in the other.
	 */
	protected Map<String, String[]> districtIdsByCity = new HashMap<String, String[]>();
	
	protected String districtId;

	int index = 0;

	public void setIndex(int index) {
	}

	/**
	 * Issues one province query, one city and one district query for the defaults, one city query
	 * per province and one district query per city. For example, 2 provinces with 3 cities each
	 * take 1 + 2 + 2 + 6 = 11 queries.
	 */
	protected void loadRegions(Context context) {
		// 省市区下拉列表
		// 使用本地sqlite
		int index = 0;

		// 查询省份
		CityDao daoPro = new CityDao(context);
		List<Provinces> provinces = daoPro.queryProvinces();
		if (provinces != null && !provinces.isEmpty()) {
			// 设置默认地址
			provinceName = provinces.get(index).getRegion_name();
			List<Citys> citys = daoPro.queryCitys(provinces.get(index).getRegion_id());
			if (citys != null && !citys.isEmpty()) {
				cityName = citys.get(index).getRegion_name();
				List<Districs> districs = daoPro.queryDistrics(citys.get(index).getRegion_id());
				districtName = districs.get(index).getRegion_name();
				districtId = districs.get(index).getRegion_id();
			}

		}

		// 初始化
		provinceNames = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			provinceNames[i] = provinces.get(i).getRegion_name();
			List<Citys> citysList = daoPro.queryCitys(provinces.get(i).getRegion_id());
			String[] cityNames = new String[citysList.size()];
			String[] children_ids = new String[citysList.size()];
			for (int j = 0; j < citysList.size(); j++) {
				cityNames[j] = citysList.get(j).getRegion_name();
				children_ids[j] = citysList.get(j).getRegion_id();
				List<Districs> districsList = daoPro.queryDistrics(citysList.get(j).getRegion_id());
				String[] districtNames = new String[districsList.size()];
				String[] districtIds = new String[districsList.size()];
				// District names and ids are read from these copies, built from each query row's
				// id and name.
				Districs[] districs = new Districs[districsList.size()];
				for (int k = 0; k < districsList.size(); k++) {
					districs[k] = new Districs(districsList.get(k).getRegion_id(), districsList.get(k).getRegion_name());
					districtNames[k] = districs[k].getRegion_name();
					districtIds[k] = districs[k].getRegion_id();
				}
				// Both maps use the city name as key, so lookups need the city name rather than
				// its id.
				districtsByCity.put(cityNames[j], districtNames);
				districtIdsByCity.put(cityNames[j], districtIds);

			}
			citiesByProvince.put(provinces.get(i).getRegion_name(), cityNames);
		}

	}

	/**
	 * 加载图片
	 * 
	 * @param context
	 * @param filenameView
	 * @param photo
	 * @param resourcesUrl
	 * @param mProgressBar
	 * @param loadLayout
	 */
	public void loadImage(Context context, ImageView filenameView, String photo, String resourcesUrl,
			ProgressBar mProgressBar, LinearLayout loadLayout) {
		// 检查网络
		if (NetWorkUtil.checkNet(context)) {
			// The photo, URL, image view, progress bar and layout are handed to a CollectTask,
			// which is started with execute().
			new CollectTask(this, this, photo, resourcesUrl, filenameView, mProgressBar, loadLayout, context)
					.execute();
		} else {
			CustomToast.showToast(context, "请检查你的网络", 2000);
		}
	}

	/**
	 * Same network check as loadImage, but it starts a CollectDeleteTask, with the layout placed
	 * before the image view in its arguments.
	 */
	public void loadImageWithLayout(Context context, ImageView filenameView, String photo, String resourcesUrl,
			ProgressBar mProgressBar, LinearLayout loadLayout) {
		if (NetWorkUtil.checkNet(context)) {
			new CollectDeleteTask(this, this, photo, resourcesUrl, loadLayout,
					filenameView, mProgressBar, context).execute();
		} else {
			CustomToast.showToast(context, "请检查你的网络", 2000);
		}

	}

}
