/*
 * Confirms unbinding a bank card through a payment-password screen. onCreate finds the buttons and
 * the password area, then attaches a custom keyboard to that area, so initViews must run first or
 * the keyboard would get a null layout. OK starts a delete task, Cancel closes the screen, and the
 * forgot-password link opens phone verification.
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

public class UnBindBankCardActivity extends Activity implements
		View.OnClickListener {

	Button okButton;
	Button cancelButton;
	private TextView forgotPasswordText;
	private LinearLayout passwordLayout;
	KeyboardUtil keyboardUtil;
	String cardNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_pass_layout);
		initViews();
		initKeyboard();
	}

	public void initViews() {
		okButton = (Button) findViewById(R.id.bt_ok);
		forgotPasswordText = (TextView) findViewById(R.id.wangji);
		passwordLayout = (LinearLayout) findViewById(R.id.layout_inputpay_password);
		cancelButton = (Button) findViewById(R.id.bt_set_password_cancel);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
	}

	/** 初始化键盘 **/
	private void initKeyboard() {
		// The keyboard is bound to the password area, together with an input listener that is
		// given this activity.
		this.keyboardUtil = new KeyboardUtil(this, this, passwordLayout,
				new UnBindBankCardInputListener(this));
		this.passwordLayout
				.setOnTouchListener(new UnBindBankCardTouchListener(this));
	}

	/**
	 * Each tap on OK creates and starts a new delete task.
	 */
	public void submitUnbind() {
		DeleteBankCardTask task = new DeleteBankCardTask(this, this);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.wangji:
			intent = new Intent(this, YanzhengPhoneActivity.class);
			intent.putExtra("type", 2);
			this.startActivity(intent);
			break;
		case R.id.bt_set_password_cancel:
			finish();
			break;
		case R.id.bt_ok:
			submitUnbind();
			break;
		default:
			break;
		}

	}

}
