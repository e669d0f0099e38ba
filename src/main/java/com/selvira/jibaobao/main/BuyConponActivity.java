/*
 * Shows the result of buying vouchers. The launching intent supplies an array of voucher order
 * ids, and onCreate starts one CouponDetailTask per id, passing the id and its index.
 * voucherResults is sized to match, so each task's index has a slot. The buttons go back, open the
 * user's voucher list, or return to shopping; the last two also close this screen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class BuyConponActivity extends Activity implements View.OnClickListener {
	private Button buyCouponButton;
	private Button showVoucherButton;
	private String[] orderIds;
	LinearLayout voucherLayout;
	String voucherCode;
	private LinearLayout unusedLayout;
	TextView priceView;
	private ImageView backButton;
	private String[] voucherResults;
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_conpon);
		// Precondition: the extra must be set, because its length is read right after initViews.
		orderIds = getIntent().getStringArrayExtra("orderIds");// 代金券单号
		initViews();
		// One slot per order id, addressed by the index handed to each task; three ids give slots
		// 0, 1 and 2.
		voucherResults = new String[orderIds.length];
		for (int i = 0; i < orderIds.length; i++) {
			voucherLayout.removeAllViews();
			loadVoucher(orderIds[i],i);
		}
	}

	/**
	 * Starts the task asynchronously and returns whatever voucherCode holds at that moment;
	 * onCreate does not use the return value.
	 */
	private String loadVoucher(String voucherId,int i) {
		new CouponDetailTask(this, this, voucherId,i).execute();
		return voucherCode;
	}

	public void initViews() {
		voucherLayout = (LinearLayout) findViewById(R.id.ll_success_vouchers);
		showVoucherButton = (Button) findViewById(R.id.bt_success_show_voucherconpon);
		priceView = (TextView) findViewById(R.id.tv_success_voucher_price);
		buyCouponButton = (Button) findViewById(R.id.bt_success_buy_conpon);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		buyCouponButton.setOnClickListener(this);
		showVoucherButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_success_show_voucherconpon:
			Intent ii = new Intent(this, Mine_quan_activity.class);
			startActivity(ii);
			this.finish();
			break;
		case R.id.bt_success_buy_conpon:
			// 继续购买
			this.finish();
			// The intent is still started after finish(), because finish only schedules the close
			// once this handler returns.
			Intent i = new Intent(this, ShoppingActivity.class);
			startActivity(i);
			break;
		}
	}
}
