/*
 * Shows phone-binding and password status, and routes each of the three rows either to phone
 * binding or to phone verification. The choice follows phoneBindStatus, which is first read from
 * the intent and later set to "1" by onActivityResult. Once a child screen reports success, later
 * clicks go to verification instead. Every row starts its child with request code 2 and passes a
 * type constant naming the setting that was chosen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.StringUtils;

//安全设置
public class Mine_editor_safe_set extends Activity implements View.OnClickListener {

	private ImageView backButton;

	private RelativeLayout phoneLayout, passwordLayout, payPasswordLayout;

	private TextView phoneText, passwordText, payPasswordText;

	private Intent intent;

	private String phoneBindStatus;// 判断是否绑定手机//1已绑定 0未绑定

	private String phone;// 手机号

	public static final int TYPE_PHONE = 0;// 手机标识

	public static final int TYPE_PASSWORD = 1;// 登录密码标识

	public static final int TYPE_PAY_PASSWORD = 2;// 支付密码标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_password_layout);
		initViews();
	}

	private void initViews() {
		phoneText = (TextView) findViewById(R.id.tv_phone_bind);
		passwordText = (TextView) findViewById(R.id.tv_psd_set);
		payPasswordText = (TextView) findViewById(R.id.tv_psd2_set);
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_mel_phone);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_mel_password);
		payPasswordLayout = (RelativeLayout) findViewById(R.id.rl_mel_pay_password);
		// 获取个人资料的是否绑定标识，手机号，以及密码设置状态
		phoneBindStatus = getIntent().getStringExtra("phoneBindStatus");
		phone = getIntent().getStringExtra("phone");
		// The extras phoneBindStatus, psd and psd2 must be present, since equals is called on
		// each; an empty psd or psd2 keeps the layout's default text, and a non-empty one shows
		// 已设置 in gray.
		if (phoneBindStatus.equals("0")) {
			phoneText.setText("未绑定");
		} else {
			// A bound phone is shown through getHidPhone in gray.
			phoneText.setText(StringUtils.getHidPhone(getIntent().getStringExtra("phone")));
			phoneText.setTextColor(getResources().getColor(R.color.color_gray));
		}
		if (!getIntent().getStringExtra("psd").equals("")) {
			passwordText.setText("已设置");
			passwordText.setTextColor(getResources().getColor(R.color.color_gray));
		}
		if (!getIntent().getStringExtra("psd2").equals("")) {
			payPasswordText.setText("已设置");
			payPasswordText.setTextColor(getResources().getColor(R.color.color_gray));
		}
		backButton.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.rl_mel_phone:
			// 判断是否绑定手机号
			if (phoneBindStatus.equals("0")) {
				intent = new Intent(this, Mine_bander_phone.class);
				intent.putExtra("type", TYPE_PHONE);
				this.startActivityForResult(intent, 2);
				Toast.makeText(this, "请先绑定手机号码", 0).show();
			} else {
				intent = new Intent(this,YanzhengPhoneActivity.class);
				intent.putExtra("type", TYPE_PHONE);
				intent.putExtra("phone", phone);
				this.startActivityForResult(intent, 2);
			}
			break;
		case R.id.rl_mel_password:
			if (phoneBindStatus.equals("0")) {
				intent = new Intent(this, Mine_bander_phone.class);
				intent.putExtra("type", TYPE_PASSWORD);
				this.startActivityForResult(intent, 2);
				Toast.makeText(this, "请先绑定手机号码", 0).show();
			} else {
				intent = new Intent(this,YanzhengPhoneActivity.class);
				intent.putExtra("type", TYPE_PASSWORD);
				intent.putExtra("phone", phone);
				this.startActivityForResult(intent, 2);
			}
			break;
		case R.id.rl_mel_pay_password:
			if (phoneBindStatus.equals("0")) {
				intent = new Intent(this, Mine_bander_phone.class);
				intent.putExtra("type", TYPE_PAY_PASSWORD);
				this.startActivityForResult(intent, 2);
				Toast.makeText(this, "请先绑定手机号码", 0).show();
			} else {
				intent = new Intent(this,YanzhengPhoneActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("type", TYPE_PAY_PASSWORD);
				this.startActivityForResult(intent, 2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode: 1 marks the login password as set, 3 marks
		// the pay password as set, and 4 only updates the phone; all three read a phone extra from
		// data and mark the phone as bound.
		if (resultCode == 1) {
			passwordText.setText("已设置");
			passwordText.setTextColor(getResources().getColor(R.color.color_gray));
			String phone1 = StringUtils.getHidPhone(data.getStringExtra("phone"));
			phoneText.setText(phone1);
			// Switching to "1" sends later row clicks to YanzhengPhoneActivity instead of binding.
			phoneBindStatus = "1";
			phoneText.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (resultCode == 3) {
			payPasswordText.setText("已设置");
			payPasswordText.setTextColor(getResources().getColor(R.color.color_gray));
			String phone2 = StringUtils.getHidPhone(data.getStringExtra("phone"));
			phoneText.setText(phone2);
			phoneBindStatus = "1";
			phoneText.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (resultCode == 4) {
			String phone3 = StringUtils.getHidPhone(data.getStringExtra("phone"));
			phoneText.setText(phone3);
			phoneBindStatus = "1";
			phoneText.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}
}
