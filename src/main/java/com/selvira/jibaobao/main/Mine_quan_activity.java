/*
 * Lists the user's coupons. initViews binds an empty list to a CouponAdapter and routes item taps
 * to CouponItemClickListener. loadCoupons then shows a progress dialog and starts CouponListTask
 * with this activity. The coupon list, adapter and empty-state layout are package-visible fields,
 * and the task and listener are both given this activity.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.CouponAdapter;
import com.selvira.jibaobao.entity.ConponEntity;
import com.selvira.jibaobao.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

public class Mine_quan_activity extends Activity implements
		View.OnClickListener 
{

	private ImageView backButton;
	private ListView listView;

	List<ConponEntity> coupons;
	CouponAdapter couponAdapter;
	LinearLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_quan_layout);
		initViews();
		// Views and the adapter are set up before the task starts, so they already exist when the
		// task is created.
		loadCoupons();
	}

	public void loadCoupons() {
		// The progress dialog opened here is not closed anywhere in this class.
		PromptManager.showProgressDialog(this);
		CouponListTask task = new CouponListTask(Mine_quan_activity.this,
				Mine_quan_activity.this);
		task.execute();
	}

	public void initViews() {
		backButton = (ImageView) findViewById(R.id.mine_set_conpon_back);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_conpon_list);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_mainquan_none_res);
		// The list starts empty and is the same instance handed to the adapter.
		coupons = new ArrayList<ConponEntity>();
		couponAdapter = new CouponAdapter(this, coupons);
		listView.setAdapter(couponAdapter);
		listView.setOnItemClickListener(new CouponItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_conpon_back:
			finish();
			break;
		default:
			break;
		}
	}

}
