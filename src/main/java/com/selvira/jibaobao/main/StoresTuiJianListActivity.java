/*
 * Lists recommended store goods in a pull-to-refresh list. onCreate builds the views first and
 * then starts the first load, while the header pull-to-refresh and footer load-more listeners,
 * both built with this activity, trigger later loads. The goods list passed to the adapter is this
 * activity's own field, and the page counter starts at 1.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.StoresTuijianAdapter;
import com.selvira.jibaobao.entity.StoresTuijianGoods;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class StoresTuiJianListActivity extends Activity implements
		View.OnClickListener {

	int page = 1;
	private ImageView backButton;
	List<StoresTuijianGoods> goods;
	StoresTuijianAdapter adapter;
	private ListView listView;
	Intent intent;
	PullToRefreshView pullToRefresh;
	List<StoresTuijianGoods> pendingGoods = new ArrayList<StoresTuijianGoods>();
	/**
	 * Field initializers run before onCreate, so both listeners already exist when initViews
	 * registers them.
	 */
	PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new HeaderRefreshListener3(
			this);
	PullToRefreshView.OnLoadMoreListener footerRefreshListener = new FooterRefreshListener3(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stores_tui_jian_list);
		initViews();
		// False marks this as the first load rather than a load-more, and initViews must run
		// before it so the list and adapter already exist.
		loadData(false);
	}

	public void loadData(boolean isLoadMore) {
		StoresTuiJianLoadTask task = new StoresTuiJianLoadTask(this, this,
				isLoadMore);
		task.execute();
	}

	public void initViews() {
		intent = getIntent();
		pullToRefresh = (PullToRefreshView) findViewById(R.id.pull_tuijian);
		backButton = (ImageView) findViewById(R.id.iv_tuijian_back);
		listView = (ListView) findViewById(R.id.lv_stores_tuijian_list);
		backButton.setOnClickListener(this);
		goods = new ArrayList<StoresTuijianGoods>();
		adapter = new StoresTuijianAdapter(this, goods);
		listView.setAdapter(adapter);
		pullToRefresh.setOnFooterRefreshListener(footerRefreshListener);
		pullToRefresh.setOnHeaderRefreshListener(headerRefreshListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tuijian_back:
			finish();
			break;

		default:
			break;
		}

	}

}
