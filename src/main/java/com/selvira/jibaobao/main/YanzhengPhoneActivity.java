/*
 * Verifies the phone number handed over by the caller. The number is shown locked, an SMS code is
 * sent to it, and the phone and code are submitted through CheckCodeTask2. Results from screens
 * started by the tasks come back to onActivityResult, which passes them on to this screen's caller
 * and closes.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.TimeCount;

public class YanzhengPhoneActivity extends Activity implements View.OnClickListener {

	private ImageView backImage;
	private TextView titleText;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	private Button verifyButton;
	
	/**
	 * Taken from the "type" extra, default 0; the voucher order screen passes 2.
	 */
	int verifyType;
	String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_phone_layout);
		initViews();
	}
	
	private void initViews() {
		verifyType = getIntent().getIntExtra("type", 0);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		titleText = (TextView) findViewById(R.id.tv_bind_title);
		phoneEdit = (EditText) findViewById(R.id.et_bind_mob);
		codeEdit = (EditText) findViewById(R.id.et_bind_yanzheng);
		getCodeButton = (Button) findViewById(R.id.bt_get_bind_yanzheng);
		verifyButton = (Button) findViewById(R.id.bt_yanzheng);
		backImage = (ImageView) findViewById(R.id.mine_set_back);
		
		titleText.setText("验证绑定手机");
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		// Locking the field keeps the code tied to the number the caller passed in.
		phoneEdit.setEnabled(false); //手机不可编辑
		
		
		backImage.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.bt_get_bind_yanzheng:
			//发送验证码
			sendVerifyCode();
			break;
		case R.id.bt_yanzheng:
			//提交验证
			submitVerify();
			break;
		default:
			break;
		}

	}
	
	private void submitVerify() {
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		// Only the phone format is checked here; the code is sent as typed, even if it is empty.
		if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
			//请求验证绑定
			new CheckCodeTask2(this, this, phone, code).execute(new Void[0]);
		} else {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
			
	}
	
	private void sendVerifyCode() {
		String phone = phoneEdit.getText().toString();
		if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
			//验证码倒计时
			TimeCount timer = TimeCount.getInstance(getCodeButton);
			timer.start();
			new SendSmsTask4(this, this, phone).execute(new Void[0]);
			
		} else {
			Toast.makeText(YanzhengPhoneActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 3 return the phone field's text to the caller. Code 4 passes the child's
		// intent through unchanged, so its "phone" extra reaches the caller. Any other code leaves
		// this screen open.
		Intent intent = new Intent();
		intent.putExtra("phone", phoneEdit.getText().toString());
		if (resultCode == 1) {
			setResult(1,intent);
			finish();
		} else if (resultCode == 3) {
			setResult(3,intent);
			finish();
		} else if (resultCode == 4) {
			setResult(4,data);
			finish();
		}
	}
}
