/*
 * Second registration step. It reads the phone and code passed in the intent and checks that a
 * password was entered and typed the same twice. Only then does it start RegisterTask with both
 * entries; the back button closes the screen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.StringUtils;

/**
 * 注册第二步：设置登录密码（输入两次），然后提交注册
 */
public class Set_register_Password_activity extends Activity implements View.OnClickListener {
	String phone;
	String code;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private Button submitButton;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_register_password_layout);
		initViews();
	}

	private void initViews() {
		// 上一步验证过的手机号和验证码
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		passwordEdit = (EditText) findViewById(R.id.et_new_password);
		confirmEdit = (EditText) findViewById(R.id.et_confirm_password);
		submitButton = (Button) findViewById(R.id.bt_set_password);
		backButton = (ImageView) findViewById(R.id.iv_rl_back);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_rl_back:
			finish();
			break;
		case R.id.bt_set_password:
			String password = passwordEdit.getText().toString();
			String confirmPassword = confirmEdit.getText().toString();
			// Checked first, so an empty password reports missing input even when the confirmation
			// is also empty.
			if (StringUtils.isEmpty(password)) {
				CustomToast.showToast(this, "请输入密码", 2000);
			} else if (!password.equals(confirmPassword)) {
				CustomToast.showToast(this, "两次输入的密码不一致", 2000);
			} else {
				// Nothing is submitted until both checks pass, and both entries are handed to the
				// task.
				new RegisterTask(this, this, password, confirmPassword).execute();
			}
			break;
		default:
			break;
		}
	}
}
