/*
 * Handles a transfer screen. It shows the amount passed in the "jine" extra and gets a pay
 * password from ActivityCheckPayPsd through request code 3, keeping the password in payPassword.
 * On commit it starts a TransferTask with the activity and the stored userId. onClick dispatches
 * by view id, and onActivityResult stores the password only when both the request code and the
 * custom result code match.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

public class Activity_Zhuanzhang extends Activity implements OnClickListener {
	
	//支付密码
	String payPassword;
	//选择支付密码
	private TextView passwordView;
	//返回
	private ImageView backButton;
	//提交
	private Button commitButton;
	//金额
	private TextView amountView;
	//输入金额
	EditText amountInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuan_zhang);
		initViews();
	}
	
	//初始化view
	private void initViews() {
		passwordView = (TextView) findViewById(R.id.tv_zz_psd);
		backButton = (ImageView) findViewById(R.id.iv_back);
		commitButton = (Button) findViewById(R.id.bt_commit);
		amountView=(TextView) findViewById(R.id.tv_zz_jine);
		amountInput=(EditText) findViewById(R.id.et_zz_jine);

		// If the extra is missing this is null, and TextView shows empty text.
		String amount=getIntent().getStringExtra("jine");
		amountView.setText(amount);
		bindListeners();
	}
	//添加listener
	private void bindListeners() {
		passwordView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			//输入支付密码。
			case R.id.tv_zz_psd:
				Intent intent = new Intent(this, ActivityCheckPayPsd.class);
	            // Request code 3 is the one onActivityResult checks for.
	            startActivityForResult(intent, 3);
				break;
			//转账要进行的操作
			case R.id.bt_commit:
				submitTransfer();
				break;
			default:
				break;
		}
	}


	/* 转账，获取本地userId，不为空时执行转账任务。
	 */
	private void submitTransfer() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// With no stored userId, tapping commit does nothing and shows no message.
		if (userId != null && !userId.equals(""))
			new TransferTask(this, this, userId).execute();
	}

	/**
	 * 从支付密码页面返回。如果密码设置成功，保存密码并在TextView中显示掩码。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 设置密码成功
		if (requestCode == 3 && resultCode == 200) {
			payPassword = data.getStringExtra("payPsd");
			// The mask is always six characters, whatever the password length.
			passwordView.setText("******");
		}
	}
}
