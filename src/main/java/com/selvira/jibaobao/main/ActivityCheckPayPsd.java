/*
 * Verifies the user's payment password. initViews reads the bound phone and bind status from
 * shared preferences, then binds the custom keyboard to inputLayout and shows it at once.
 * Listeners are attached last. The commit button reads the stored userId and starts
 * ValidatePasswordTask with this activity. The forgot-password link opens phone binding when the
 * status is "0", and otherwise opens phone verification carrying the bound number with type 2.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.KeyboardUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

public class ActivityCheckPayPsd extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private Button commitButton;
	String password;
	private TextView forgotPasswordView;
	KeyboardUtil keyboard;
	/** 输入密码的layout */
	private LinearLayout inputLayout;
	public static final int MODE_NONE = 0;
	public static final int MODE_VERIFY = 1;
	public static final int MODE_RESET = 2;

	private String bindPhone,bindStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pay_password);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back_ck);
		inputLayout = (LinearLayout) findViewById(R.id.layout_input_ck);
		commitButton = (Button) findViewById(R.id.bt_commit_ck);
		forgotPasswordView = (TextView) findViewById(R.id.tv_wangji_ck);
		bindPhone = SharedPreferencesHelper.getValueByKey(this, "bind_mob");
		bindStatus = SharedPreferencesHelper.getValueByKey(this, "bind_status");
		keyboard = new KeyboardUtil(this,this, inputLayout, new PaymentPasswordListener(this));
		keyboard.showKeyboard();
		setListeners();
	}

	private void setListeners() {
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		
		inputLayout.setOnTouchListener(new CheckPayPsdTouchListener(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back_ck:
			ActivityCheckPayPsd.this.finish();
			break;
		case R.id.tv_wangji_ck:
			// A status of "0" sends the user to bind a phone first, with a toast asking for it.
			// The method then returns, so the verification screen is not opened.
			if(bindStatus.equals("0")){
				Intent intent1 = new Intent(ActivityCheckPayPsd.this , Mine_bander_phone.class);

				intent1.putExtra("type", 2);
				startActivity(intent1);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(ActivityCheckPayPsd.this , YanzhengPhoneActivity.class);
			// The bound number read in initViews is passed so the verification screen knows which
			// phone to use.
			intent.putExtra("phone", bindPhone);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.bt_commit_ck:
			submitPassword();
			break;
		}
	}
	/**
	 * 验证支付密码
	 */
	private void submitPassword() {
		
		// The userId is read fresh from preferences on every submit rather than cached in a field.
		String userId = SharedPreferencesHelper.getValueByKey(this,"userId");
		// Without a stored userId the submit does nothing: no task runs and no message is shown.
		if(userId==null || userId.equals("")){
			
			return;
		}
		ValidatePasswordTask validateTask = new ValidatePasswordTask(this, this, userId);
		validateTask.execute();
	}
}
