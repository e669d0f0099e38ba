/*
 * Lottery record query screen: it reads the stored user id and starts a LotteryQueryTask for it
 * only when the id is non-empty; the back button finishes the screen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.LotteryRecordAdapter;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

/**
 * 中奖查询界面
 */
public class Choujiang_query extends Activity implements View.OnClickListener{
	ListView listView;
	LotteryRecordAdapter adapter;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang_query);
		initViews();
		loadQueryData();
	}

	private void loadQueryData() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// Without a stored user id no query runs, and the list stays empty.
		if(userId!=null&&!userId.equals("")){
			new LotteryQueryTask(this, this, userId).execute();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_cq_back);
		listView = (ListView) findViewById(R.id.lv_cq);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cq_back:
			finish();
			break;
		}
		
	}
}
