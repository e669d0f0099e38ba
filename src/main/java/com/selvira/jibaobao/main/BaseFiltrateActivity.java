/*
 * Shared base for filtered listing screens. onCreate reads the "Shoppings.index" extra and looks
 * up the views. It then calls the subclass hooks loadData, setupTabView and setupListView in that
 * order, and finally initialises the shared ImageLoader. The pull-to-refresh header and footer and
 * the back button get helper listener objects that each receive this activity.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.view.ExpandTabView;
import com.selvira.jibaobao.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 分类筛选界面
 */
public abstract class BaseFiltrateActivity extends Activity {
	/**
	 * Index passed in by the caller; it is null when the extra is absent.
	 */
	public String shoppingsIndex;
	public ListView listView;
	private ToggleButton newToggle;
	private ExpandTabView tabView;
	public PullToRefreshView refreshView;
	private ArrayList<String> filterList;
	public String sortType;
	private ImageView backButton;
	public String keyword;
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search);
		shoppingsIndex = getIntent().getStringExtra("Shoppings.index");
		initViews();
		// loadData and both setup hooks run before initImageLoader. A subclass must therefore not
		// use imageLoader inside them, because it is still null at that point.
		loadData();
		setupTabView(tabView);
		setupListView(listView);
		initImageLoader();
	}

	public void initImageLoader() {
		// Initialises the process-wide ImageLoader singleton with the application's configuration
		// each time this screen is created.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(JBBApplication.getImageLoaderConfig());
	}

	private void initViews() {
		tabView = (ExpandTabView) findViewById(R.id.etv_good);
		listView = (ListView) findViewById(R.id.lv_goods_search);
		backButton = (ImageView) findViewById(R.id.iv_back);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_goods);
		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
		backButton.setOnClickListener(new FiltrateCloseClickListener(this));
		newToggle = (ToggleButton) findViewById(R.id.tg_goods_new);
	}
	
	//下拉刷新
	public abstract boolean canRefresh();
	
	//加载更多
	public abstract boolean canLoadMore();
	
	public abstract void loadData();

	public abstract void setupTabView(ExpandTabView tabView);
	
	public abstract void setupListView(ListView listView);
}
