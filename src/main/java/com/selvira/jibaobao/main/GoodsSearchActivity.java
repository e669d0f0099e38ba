/*
 * Shows a paged goods list for a category or search text, with a price toggle, a newest toggle, a
 * category picker and a one-tab sort menu. setupTabView reads the Intent, wires the filter
 * controls and starts loading the sort fields, while setupListView creates the shared goodsList
 * and its adapter and loads the first page. canRefresh and canLoadMore both start loads, and
 * reloadGoods resets page to 1 and empties the list first. Results from the price and category
 * screens change filter fields and reload.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.GoodsAdapter;
import com.selvira.jibaobao.custom.DistanceView;
import com.selvira.jibaobao.custom.LoadingImage;
import com.selvira.jibaobao.entity.Goods;
import com.selvira.jibaobao.entity.RankWordEntity;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.ExpandTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选结果页
 */
public class GoodsSearchActivity extends BaseFiltrateActivity implements View.OnClickListener {

	protected static final String TAG = "GoodsSearchActivity";// 调试使用
	/**
	 * Request codes matched in onActivityResult to tell the category picker's result from the
	 * price filter's.
	 */
	public static final int REQUEST_CATEGORY = 0xb2;// 分类标识
	private static final int REQUEST_PRICE = 0xb1;// 价格筛选标识
	List<String> tabTitles = new ArrayList<String>();// 顶部筛选条件
	List<Goods.data> goodsList;// 商品列表
	DistanceView filterView;// 排序筛选视图
	/**
	 * page is reset to 1 by reloadGoods; pageSize stays 10.
	 */
	int pageSize = 10, page = 1;
	private ToggleButton chooseToggle;// 价格排序筛选由低到高，由高到低和取消排序
	private EditText searchInput;// 搜索框
	private ImageView sortButton;// 分类按钮
	private ToggleButton newToggle2;// 最新排序和取消排序
	LoadingImage loadingView;
	Intent intent;
	Map<String, String> paramMap;
	String cateId, sortOrder, priceRange, filterValue;
	GoodsAdapter goodsAdapter;
	private Map<String, String> fieldMap = new HashMap<String, String>();

	/**
	 * 价格筛选,综合排序筛选的监听
	 * 
	 * @param tabView
	 */
	@Override
	public void setupTabView(ExpandTabView tabView) {
		intent = getIntent();
		cateId = intent.getStringExtra("cateId");
		chooseToggle = (ToggleButton) findViewById(R.id.tg_goods_choose);
		searchInput = (EditText) findViewById(R.id.et_home_page_search_input);
		loadingView = (LoadingImage) findViewById(R.id.goods_search_loading);
		searchInput.setOnClickListener(this);
		// Search text passed in the "content" extra prefills the box when non-empty.
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("content"))) {
			searchInput.setText(getIntent().getStringExtra("content"));
		}
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		chooseToggle.setOnClickListener(new PriceFilterClickListener(this));
		newToggle2 = (ToggleButton) findViewById(R.id.tg_goods_new);
		newToggle2.setOnClickListener(new SortClickListener(this));
		sortButton = (ImageView) findViewById(R.id.iv_goods_sort);
		sortButton.setOnClickListener(new CategoryClickListener(this));
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("综合排序");
		ArrayList<View> views = new ArrayList<View>();
		// DistanceView is built over the tabTitles field list, which is still empty here;
		// loadFilters runs last to fetch the sort fields.
		filterView = new DistanceView(getApplicationContext(), tabTitles);

		filterView.setmOnSelectListener(new TabSelectListener(this, tabView));
		views.add(filterView);
		tabView.setTabs(titles, views);
		loadFilters();
	}

	@Override
	public void loadData() {

	}

	/**
	 * Order: page back to 1, show loading, clear the list and notify the adapter so old rows
	 * disappear, then fetch; setupListView must already have created goodsList and goodsAdapter.
	 */
	final void reloadGoods() {
		page = 1;
		loadingView.startLoading();
		goodsList.clear();
		goodsAdapter.notifyDataSetChanged();
		loadGoodsPage();
	}

	private void loadFilters() {
		(new SortFieldsTask(this, this)).execute();
	}

	/**
	 * Inverts RankWordEntity: each declared field's value string becomes a key mapped to the
	 * field's name, e.g. a field price holding "价格" gives "价格" -> "price"; equal values keep the
	 * last field read, and an access error skips just that field.
	 */
	Map<String, String> toFieldNameMap(RankWordEntity rankWords) {
		Map<String, String> map = new HashMap<String, String>();
		Field[] fields = RankWordEntity.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				Field field = fields[i];
				field.setAccessible(true);
				String fieldName = field.getName();
				map.put(field.get(rankWords).toString(), fieldName);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	@Override
	public void setupListView(ListView lv) {
		// 加载商品列表
		goodsList = new ArrayList<Goods.data>();

		goodsAdapter = new GoodsAdapter(getApplicationContext(), goodsList);
		lv.setAdapter(goodsAdapter);
		lv.setOnItemClickListener(new GoodsItemClickListener(this));
		loadGoodsPage();
	}

	public void loadGoodsPage() {
		new GoodsPageTask(this, getApplicationContext()).execute();

	}

	@Override
	public boolean canLoadMore() {
		// Both hooks start a load and return false.
		loadGoodsPage();
		return false;
	}

	@Override
	public boolean canRefresh() {
		reloadGoods();
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 0 (RESULT_CANCELED) is ignored, so cancelling a picker keeps the current
		// filters.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_PRICE:
				// 价格筛选,需要重新加载商品列表信息
				sortType = data.getStringExtra("startPrice");
				keyword = data.getStringExtra("endPrice");
				reloadGoods();
				break;
			case REQUEST_CATEGORY:
				// 大类筛选,需要重新加载商品列表信息
				cateId = data.getStringExtra("cateId");
				String cateName = data.getStringExtra("cateName");
				searchInput.setText(cateName);
				reloadGoods();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Tapping the search box opens SearchActivity with type "category".
		case R.id.et_home_page_search_input:
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("type", "category");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
