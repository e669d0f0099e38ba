/*
 * Shows one coupon's details. loadCoupon opens a progress dialog and starts CouponDetailTask2 with
 * this activity. showQrCode renders the given text as a QR bitmap and closes the dialog. Tapping
 * the coupon card opens VoucherDetailActivity with the coupon's id, so the coupon field must be
 * set before that tap.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.ConponEntity;
import com.selvira.jibaobao.util.EncodingHandler;
import com.selvira.jibaobao.util.PromptManager;
import com.google.zxing.WriterException;

public class Mine_quan_details_activity extends Activity implements
		View.OnClickListener {
	private ImageView qrCodeImage;

	private ImageView backButton;
	TextView nameText, dateText, pwdText;
	ConponEntity coupon;
	private RelativeLayout couponLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_quan_details_layout);
		initViews();
		loadCoupon();
	}

	/**
	 * Even if QR encoding throws a WriterException, which is only printed, the progress dialog is
	 * still closed; within this class, this method is the only place that closes the dialog
	 * loadCoupon opens.
	 */
	public void showQrCode(String content) {
		try {
			Bitmap bitmap = EncodingHandler
					.createQRCode(content, 600);
			qrCodeImage.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		PromptManager.closeProgressDialog();
	}

	public void initViews() {
		qrCodeImage = (ImageView) findViewById(R.id.iv_code);
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		couponLayout = (RelativeLayout) findViewById(R.id.rl_mql_quan);
		nameText = (TextView) findViewById(R.id.tv_conpon_detail_name);
		dateText = (TextView) findViewById(R.id.tv_conpon_detail_date);
		pwdText = (TextView) findViewById(R.id.tv_conpon_detail_conponpwd);
		backButton.setOnClickListener(this);
		couponLayout.setOnClickListener(this);

	}

	public void loadCoupon() {
		PromptManager.showProgressDialog(this);
		CouponDetailTask2 task = new CouponDetailTask2(
				Mine_quan_details_activity.this,
				Mine_quan_details_activity.this);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mql_quan:
			Intent intent = new Intent(Mine_quan_details_activity.this,
					VoucherDetailActivity.class);
			// The coupon's coupon_id is passed under the key "goodsId"; coupon is dereferenced
			// here with no null check.
			intent.putExtra("goodsId", coupon.getCoupon_id());
			startActivity(intent);
			break;

		case R.id.mine_set_back:
			finish();
			break;

		default:
			break;
		}
	}

}
