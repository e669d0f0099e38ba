/*
 * Shows one bank card's details, taken from the launching intent's extras, and offers to unbind
 * it. The delete icon opens UnBindBankCardActivity with the card's id and the current user id.
 * When that screen returns result code 2, this screen closes as well.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;

/**
 * 银行卡详情页面
 * 
 */

public class BankCardInfoActivity extends Activity implements View.OnClickListener {

	ImageView deleteButton;
	TextView bankName;
	TextView cardNumber;
	TextView holderName;
	TextView identityNumber;
	ImageView bankIcon;
	String cardId; // extra, used for the remove action
	ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_info);
		initViews();
	}

	/**
	 * Binds views and listeners, then copies the intent extras into the text views.
	 */
	public void initViews() {
		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		backButton = (ImageView)findViewById(R.id.bind_bank_info_back);
		bankName = (TextView) findViewById(R.id.tv_bankcard_info_bankname);
		cardNumber = (TextView) findViewById(R.id.tv_bankcard_info_banknumber);
		holderName = (TextView) findViewById(R.id.tv_bankcard_info_name);
		identityNumber = (TextView) findViewById(R.id.tv_bank_info_identitynumber);
		bankIcon = (ImageView) findViewById(R.id.iv_bankcard_info_icon);
		// 绑定监听事件
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 得到银行卡的数据
		Intent intent = this.getIntent();
		String bankName = intent.getStringExtra("bankName");// 银行名称
		String bankCode = intent.getStringExtra("bankCode");// 银行代码
		String userName = intent.getStringExtra("userName");// 用户名
		// This local holds the "kaHao" extra and is used only for display; the field this.cardId
		// gets the separate "cardId" extra on the next line.
		String cardId = intent.getStringExtra("kaHao");// 银行卡卡号
		String identityCode = intent.getStringExtra("identityCode");// 账户身份证号码
		this.cardId = intent.getStringExtra("cardId");// 银行卡ID

		// 加载
		this.bankName.setText(bankName);
		// Java string concatenation turns a missing extra into the text "尾号null".
		this.cardNumber.setText("尾号" + cardId);
		this.holderName.setText(userName);
		this.identityNumber.setText(identityCode);
		// 设置图片
		bankIcon.setImageResource(R.drawable.img_yl);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_info_back:
			this.finish();
			break;
		case R.id.iv_delete:// 解绑银行卡
			Intent intent = new Intent();
			intent.setClass(this, UnBindBankCardActivity.class);
			intent.putExtra("cardId", cardId);
			intent.putExtra("userId", AppConfig.userId);
			// Request code 3 is sent, but onActivityResult checks only the result code.
			this.startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 解绑银行卡成功时
		if (resultCode == 2) {
			finish(); // 结束该activity
		}
	}
}
