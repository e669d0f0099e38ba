/*
 * Collects a payment password to confirm receipt of an order and hands it back to the activity
 * that started this one. onCreate reads orderId and position from the launching intent. initViews
 * must run before setupKeyboard, because the keyboard and the touch listener both need
 * passwordLayout. Confirm returns RESULT_OK with password, orderId and position. Cancel returns
 * result code 0. The forgot-password link opens phone verification with type 2.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.KeyboardUtil;

public class ActivityCheckConfirmReceivePsd extends Activity implements View.OnClickListener {
	Button confirmButton,cancelButton;
	private TextView forgotPasswordView;
	KeyboardUtil keyboard;
	String password;
	private String orderId;
	private int position;
	/** 输入密码的layout */
	private LinearLayout passwordLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = this.getIntent().getStringExtra("orderId");
		// When the caller sends no position, -1 is stored and later returned unchanged in the
		// result.
		position = this.getIntent().getIntExtra("position",-1);
		setContentView(R.layout.activity_check_receive_psw);
		initViews();
		setupKeyboard();
	}
	/**
	 * 初始化View
	 */
	public void initViews() {
		confirmButton = (Button) findViewById(R.id.bt_ok);
		forgotPasswordView = (TextView) findViewById(R.id.wangji);
		passwordLayout = (LinearLayout) findViewById(R.id.layout_inputpay_password);
		cancelButton = (Button)findViewById(R.id.bt_set_password_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
	}

	/**
	 * 设置键盘
	 */
	private void setupKeyboard() {
		keyboard = new KeyboardUtil(this,this, passwordLayout, new PayPasswordInputListener(this));
		passwordLayout.setOnTouchListener(new PsdTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wangji:
			Intent intent = new Intent(ActivityCheckConfirmReceivePsd.this , YanzhengPhoneActivity.class);

			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.bt_set_password_cancel:
			// Result code 0 is the value of RESULT_CANCELED, so the caller sees a cancellation and
			// receives no data.
			setResult(0);
			ActivityCheckConfirmReceivePsd.this.finish();
			break;
		case R.id.bt_ok:
			// 返回密码及订单信息
			Intent intent1 = new Intent();
			// password is never assigned in this class. It carries whatever package code stored in
			// the field, or null if nothing did.
			intent1.putExtra("password", password);
			intent1.putExtra("orderId", orderId);
			intent1.putExtra("position", position);
			setResult(RESULT_OK, intent1);
			ActivityCheckConfirmReceivePsd.this.finish();
			break;
		default:
			break;
		}
	}

}
