/*
 * Category screen: it looks up the list and back button, starts a CategoryLoadTask built with this
 * activity, and lets the back button finish the screen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvira.jibaobao.R;

/**
 * 分类
 */
public class CategoryActivity extends Activity implements View.OnClickListener {
	ListView categoryList;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		initViews();
		loadCategories();
	}

	public void initViews() {
		categoryList = (ListView) findViewById(R.id.lv_category);
		backButton = (ImageView) findViewById(R.id.iv_category_back);
		backButton.setOnClickListener(this);
	}

	public void loadCategories() {
		// Loading starts only from onCreate, so categories are fetched once per creation and not
		// again on resume.
		new CategoryLoadTask(this, this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_category_back:
			finish();
			break;
		}
	}
}
