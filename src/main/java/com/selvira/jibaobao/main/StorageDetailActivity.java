/*
 * Shows a store's photo page: onCreate inflates the layout, reads the store id from the launching
 * intent, wires the photo grid and back button, then starts a task that loads the photos. The
 * activity itself is handed to both the task and the grid's item-click listener, so they work
 * through this instance.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Photos;

import java.util.List;

/**
 * 商家实景页面
 * 
 */
public class StorageDetailActivity extends Activity implements
		View.OnClickListener {

	private ImageView backButton;
	String storeId;
	GridView environmentGrid;
	List<Photos> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_detail);
		initViews();
		loadPhotos();
	}
	/**
	 * 初始化控件
	 */
	public void initViews() {
		// 接收传来的数据
		Intent intent = getIntent();
		// Null when the launching intent carries no "storeId" extra.
		storeId = intent.getStringExtra("storeId");
		backButton = (ImageView) findViewById(R.id.iv_stores_detail_back);
		environmentGrid = (GridView) findViewById(R.id.gv_stotage_environment);
		environmentGrid.setOnItemClickListener(new StoragePhotoClickListener(this));
		backButton.setOnClickListener(this);
	}
	
	public void loadPhotos(){
		new StoragePhotoLoadTask(this, this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stores_detail_back:
			finish();
			break;

		default:
			break;
		}

	}

}
