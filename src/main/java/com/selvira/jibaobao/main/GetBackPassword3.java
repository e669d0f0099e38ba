/*
 * Final recovery step. It takes phone, code and userName from the intent into fields and, when the
 * two password fields match, runs ResetPasswordTask with both entries.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvira.jibaobao.R;

public class GetBackPassword3 extends Activity implements View.OnClickListener {
	String userName;
	private EditText newPasswordEdit;
	private EditText confirmEdit;
	private Button setButton;
	String phone;
	private ImageView backButton;
	String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_register_password_layout);
		initViews();
	}

	

	private void initViews() {
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		userName = getIntent().getStringExtra("userName");
		confirmEdit = (EditText) findViewById(R.id.et_confirm_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		setButton = (Button) findViewById(R.id.bt_set_password);
		backButton = (ImageView) findViewById(R.id.iv_rl_back);
		setListeners();
	}

	private void setListeners() {
		setButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_rl_back:
			this.finish();
			break;
		case R.id.bt_set_password:
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmEdit.getText().toString();
			// The match is exact and case-sensitive. Two empty fields also match and reach the
			// task. A mismatch leaves the screen unchanged with no message.
			if (newPassword.equals(confirmPassword)) {
				new ResetPasswordTask(this,this,newPassword,confirmPassword).execute();
			} 
			break;
		default:
			break;
		}
	}
}
