/*
 * Lists the user's recharge records. initViews shows the total from the "cz" extra, attaches a
 * RechargeDetailAdapter over the records list and gives this activity to the pull-down and pull-up
 * refresh listeners. onCreate shows a progress dialog and calls loadRecords(0), which starts
 * ChongzhiDetailLoadTask with the given page only when a user id is stored. The withdraw button
 * opens ActivityTixian, whose result can replace the displayed total.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.RechargeDetailAdapter;
import com.selvira.jibaobao.entity.CZDetailInfo;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值明细
 */
public class Mine_Account_ChongzhiDetail extends Activity implements
		View.OnClickListener {
	private ListView listView;
	PullToRefreshView refreshView;
	private TextView totalText;
	List<CZDetailInfo> records;
	RechargeDetailAdapter recordAdapter;
	/** 提现 */
	private Button cashButton;
	/** 返回键 */
	private ImageView backImage;
	String userId;
	private static final int PAGE_SIZE = 10;
	int page = 1;
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_money);
		initViews();
		PromptManager.showProgressDialog(this);
		loadRecords(0);
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pull_add_money);
		listView = (ListView) findViewById(R.id.lv_mtl_detail);
		cashButton = (Button) findViewById(R.id.getCash);
		backImage = (ImageView) findViewById(R.id.iv_mal_back);
		totalText = (TextView) findViewById(R.id.tv_chongzhi_total);
		totalText.setText("￥" + getIntent().getStringExtra("cz"));
		records = new ArrayList<CZDetailInfo>();
		recordAdapter = new RechargeDetailAdapter(
				Mine_Account_ChongzhiDetail.this, records);
		listView.setAdapter(recordAdapter);
		backImage.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		refreshView
				.setOnHeaderRefreshListener(new ChongzhiDetailHeaderRefresh(
						this));
		refreshView
				.setOnFooterRefreshListener(new ChongzhiDetailFooterRefresh(
						this));
	}

	/**
	 * The page parameter, not the field page, is what goes to the task. With no stored userId, the
	 * method returns without starting it.
	 */
	final void loadRecords(int page) {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// 判断是否有已登录过的信息
		if (userId == null || userId.equals(""))
			return;
		else
			(new ChongzhiDetailLoadTask(this, this, page)).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_back:// 返回键
			finish();
			break;
		case R.id.getCash:// 提现
			Intent txintent = new Intent(this,ActivityTixian.class);
			// Passes type "2" and the current total as "jine", with request code 1.
			txintent.putExtra("type", "2");
			txintent.putExtra("jine",getIntent().getStringExtra("cz"));
			startActivityForResult(txintent,1);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 replaces the shown total with the returned "jine" and writes it back into
		// this screen's Intent, so the next withdraw passes the new amount.
		if(resultCode == 3){
			totalText.setText("￥" + data.getStringExtra("jine"));
			getIntent().putExtra("cz", data.getStringExtra("jine"));
		}
	}
}
