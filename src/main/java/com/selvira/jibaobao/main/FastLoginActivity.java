/*
 * Phone-and-code login screen that reuses the phone-binding layout with its title and button text
 * replaced. The get-code button validates the phone, starts a countdown on itself and runs an SMS
 * task. The login button runs FastLoginTask.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.TimeCount;

public class FastLoginActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private Button getCodeButton;
	private Button loginButton;
	private TextView titleView;
	EditText codeEdit;
	EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_phone_layout);
		initViews();
	}

	

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		loginButton = (Button) findViewById(R.id.bt_yanzheng);
		getCodeButton = (Button) findViewById(R.id.bt_get_bind_yanzheng);
		titleView = (TextView) findViewById(R.id.tv_bind_title);
		codeEdit = (EditText) findViewById(R.id.et_bind_yanzheng);
		phoneEdit = (EditText) findViewById(R.id.et_bind_mob);
		titleView.setText("无密码快捷登录");
		loginButton.setText("登录");
		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			this.finish();
			break;
		case R.id.bt_get_bind_yanzheng:
			// The text is read before validation. CheckUtil.checkPhoneStyle inspects phoneEdit
			// itself, and only when it passes does the countdown start and the SMS task receive
			// this value.
			String phone = phoneEdit.getText().toString();
			if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
				TimeCount.getInstance(getCodeButton).start();
				new SendSmsTask(this, this, phone).execute();
			} else {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_yanzheng:
			// No field is checked here; FastLoginTask is given only this activity, in both
			// arguments.
			new FastLoginTask(this,this).execute();
			break;
		default:
			break;
		}
	}

	
}
