/*
 * Second recovery step. It greets the user by nickname or user name and verifies by phone when a
 * usable number arrived in the intent, otherwise by email. The next button either checks the SMS
 * code through CheckCodeTask or runs an email task. The method label opens a choice dialog, and
 * result code 2 from a later screen is passed back to the caller.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.util.TimeCount;

public class GetBackPassword2 extends Activity implements View.OnClickListener {
	private EditText codeEdit;
	private TextView nickView;
	TextView phoneView;
	TextView methodView;
	private ImageView backButton;
	Button nextButton;
	private Button getCodeButton;
	private Intent intent;
	String phoneMob;
	private String nickName;
	String userName;
	String emailAddress;
	RelativeLayout codeLayout;
	/**
	 * Set in initViews. It decides the masked contact shown, the method label and what the next
	 * button does.
	 */
	boolean hasPhone = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_01);
		initViews();
	}

	

	private void initViews() {
		intent = getIntent();
		nickName = intent.getStringExtra("nickName");
		phoneMob = intent.getStringExtra("phoneMob");
		emailAddress = intent.getStringExtra("email");
		userName = intent.getStringExtra("userName");
		// A phone counts only if it is non-null, non-empty and not the literal text "null", so
		// "null" sends the flow to email.
		if (phoneMob != null && !"null".equals(phoneMob)
				&& !"".equals(phoneMob)) {
			hasPhone = true;
		} else {
			hasPhone = false;
		}
		codeEdit = (EditText) findViewById(R.id.et_getbackpsd_yanzheng);
		nickView = (TextView) findViewById(R.id.tv_getbackpsd_nick);
		phoneView = (TextView) findViewById(R.id.tv_getbackpsd_phone);
		methodView = (TextView) findViewById(R.id.tv_fangshi);
		backButton = (ImageView) findViewById(R.id.iv_back);
		nextButton = (Button) findViewById(R.id.bt_getbackpsd_next);
		getCodeButton = (Button) findViewById(R.id.bt_getbackpsd_getyanzheng);
		codeLayout = (RelativeLayout) findViewById(R.id.rl_yangzheng);
		// The nickname goes through the same three tests. When it fails, userName is shown
		// instead, and a missing userName extra is printed as "null".
		if (nickName == null || "".equals(nickName) || "null".equals(nickName)) {
			nickView.setText(userName + "，您好");
		} else {
			nickView.setText(nickName + "，您好");
		}
		if (hasPhone) {
			phoneView.setText(StringUtils.getHidPhone(phoneMob));
			methodView.setText("手机");
		} else {
			phoneView.setText(StringUtils.getHidEmail(emailAddress));
			methodView.setText("邮箱");
		}

		setListeners();
	}

	private void setListeners() {
		methodView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	private void verifyPhone(String userName, String code) {
		new CheckCodeTask(this,this,userName, code).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_fangshi:
			new AlertDialog.Builder(this).setItems(R.array.items_dialog_getpsd,new GetBackDialogClickListener(this)).show();
			break;
		case R.id.bt_getbackpsd_getyanzheng:
			sendCode();
			break;
		case R.id.bt_getbackpsd_next:
			String code = codeEdit.getText().toString();
			// An empty code is rejected only on the phone path. On the email path, the code field
			// is ignored and sendEmailCode runs directly.
			if (hasPhone && "".equals(code)) {
				CustomToast.showToast(this, "验证码不能为空",
						1000);
			} else {
				if (hasPhone) {
					verifyPhone(phoneMob, code);
				} else {
					sendEmailCode();
				}
			}
			break;
		default:
			break;
		}
	}

	private void sendCode() {
		// The countdown starts on the get-code button before the SMS task runs, whatever the
		// outcome of that task.
		TimeCount.getInstance(getCodeButton).start();
		new SendSmsToPhoneTask(this,this).execute();
	}

	private void sendEmailCode() {
		new SendEmailTask(this,this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards result 2 with setResult(2) before finishing, so a caller that checks for 2, as
		// GetBackPassword does, closes as well.
		if (resultCode == 2) {
			setResult(2);
			this.finish();
		}
	}
}
