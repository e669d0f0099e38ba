/*
 * Runs the first step of sign-up: a phone number and an SMS code, gated by agreement to the user
 * terms. The get-code button checks the phone format, starts a countdown on itself and sends
 * SendSmsTask3. The register button compares the entered code with verifyCode and, on a match,
 * opens the password screen with the phone and code. When that screen returns result 3, this
 * screen returns 5 to its own caller and closes.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.util.TimeCount;

public class Register_activity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox agreeCheckBox;
	private TextView aboutText;
	private Button registerButton;
	private ImageView backImage;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;

	/**
	 * The entered code is matched against this value; while it stays null, no entry matches,
	 * because equals(null) returns false.
	 */
	String verifyCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
	}

	private void initViews() {
		agreeCheckBox = (CheckBox) findViewById(R.id.ck_agree);
		phoneEdit = (EditText) findViewById(R.id.et_mob);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.get_code);
		aboutText = (TextView) findViewById(R.id.tv_about);
		backImage = (ImageView) findViewById(R.id.iv_rl_back);
		registerButton = (Button) findViewById(R.id.bt_register);
		// The register button's starting state follows the checkbox's state from the layout;
		// onCheckedChanged keeps the two in step afterwards.
		if(agreeCheckBox.isChecked()){
			registerButton.setEnabled(true);
			registerButton.setClickable(true);
		}else {
			registerButton.setEnabled(false);
			registerButton.setClickable(false);
		}
		getCodeButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);
		aboutText.setOnClickListener(this);
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_rl_back:
			finish();
			break;
		case R.id.get_code:
			sendCode();
			break;
		case R.id.tv_about:
			Intent it = new Intent(Register_activity.this, User_Deal.class);
			startActivity(it);
			break;
		case R.id.bt_register:
			String phone = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			// A valid phone format and a non-empty code are both required; failing either gives
			// the same combined error toast.
			if (!CheckUtil.checkPhoneStyle(this, phoneEdit)|| !StringUtils.isNotEmpty(code)) {
				CustomToast.showToast(Register_activity.this, "手机号或验证码错误", 2000);
			}else {
				if(code.equals(verifyCode)){
					Intent intent = new Intent(Register_activity.this,
							Set_register_Password_activity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("code", code);
					// Request code 3; the password screen's answer is handled in onActivityResult.
					startActivityForResult(intent, 3);
				} else{
					CustomToast.showToast(Register_activity.this, "请输入正确的验证码", 2000);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 from the password screen counts as a finished sign-up; it is passed
		// up as result 5, and this screen closes.
		if (resultCode == 3) {
			setResult(5);
			finish();
		}
	}

	/**
	 * 获取验证码如果验证第一次或者每次按钮要改变文本
	 */
	private void sendCode() {
		String phone = phoneEdit.getText().toString();
		if (CheckUtil.checkPhoneStyle(Register_activity.this, phoneEdit)) {
			// The countdown on the button starts before the SMS task is launched.
			TimeCount.getInstance(getCodeButton).start();
			new SendSmsTask3(Register_activity.this,
					Register_activity.this, phone).execute();
		} else {
			CustomToast.showToast(Register_activity.this, "手机号码格式不正确",
					2000);
		}
	}

	/**
	 * 监听器
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.ck_agree:
			// The register button is enabled and clickable only while the agreement box is
			// checked.
			if(isChecked){
				registerButton.setEnabled(true);
				registerButton.setClickable(true);
			}else {
				registerButton.setEnabled(false);
				registerButton.setClickable(false);
			}
			break;

		default:
			break;
		}
	}

}
