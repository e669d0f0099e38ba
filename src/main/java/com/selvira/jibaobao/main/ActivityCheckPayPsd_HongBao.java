/*
 * Runs the same payment-password check as ActivityCheckPayPsd, for sending a red packet. onCreate
 * copies the extras "type", "jine", "num", "yueType" and "desc" into package-visible fields: type,
 * amount, count, balanceType and description. Commit shows a loading toast and starts
 * PasswordValidateTask. loadAccount, reachable from the package, starts SendRedPacketTask when the
 * cached userId is non-empty. The forgot-password link behaves as in the plain password screen,
 * binding a phone first when the status is "0".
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

public class ActivityCheckPayPsd_HongBao extends Activity implements
		View.OnClickListener {
	private ImageView backButton;
	private Button commitButton;
	private TextView forgotPasswordView;
	KeyboardUtil keyboard;
	/** 输入密码的layout */
	private LinearLayout inputLayout;
	String type, amount, count, balanceType, description, userId;
	private String bindPhone, bindStatus;
	String redPacketId, pendingValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pay_password);
		Bundle b = getIntent().getExtras();
		// Each extra is read by key. A missing key leaves its field null.
		type = b.getString("type");
		amount = b.getString("jine");
		count = b.getString("num");
		balanceType = b.getString("yueType");
		description = b.getString("desc");
		initViews();
	}

	private void initViews() {
		bindPhone = SharedPreferencesHelper.getValueByKey(this, "bind_mob");
		bindStatus = SharedPreferencesHelper.getValueByKey(this, "bind_status");
		backButton = (ImageView) findViewById(R.id.iv_back_ck);
		inputLayout = (LinearLayout) findViewById(R.id.layout_input_ck);
		commitButton = (Button) findViewById(R.id.bt_commit_ck);
		forgotPasswordView = (TextView) findViewById(R.id.tv_wangji_ck);

		keyboard = new KeyboardUtil(this, this, inputLayout, new PayPasswordInputListener3(this));
		keyboard.showKeyboard();
		setListeners();
		// This cached userId is what loadAccount checks, while submitPassword reads preferences
		// again.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
	}

	private void setListeners() {
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);

		inputLayout.setOnTouchListener(new CheckPayPsdTouchListener2(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back_ck:
			ActivityCheckPayPsd_HongBao.this.finish();
			break;
		case R.id.tv_wangji_ck:
			if (bindStatus.equals("0")) {
				Intent intent1 = new Intent(ActivityCheckPayPsd_HongBao.this,
						Mine_bander_phone.class);

				intent1.putExtra("type", 2);
				startActivity(intent1);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(ActivityCheckPayPsd_HongBao.this,
					YanzhengPhoneActivity.class);
			intent.putExtra("phone", bindPhone);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.bt_commit_ck:
			// The toast is shown before the userId check, so it appears even when no validation
			// task is then started.
			Toast.makeText(this, "正在加载，请稍候...", Toast.LENGTH_LONG).show();
			submitPassword();
			break;
		}
	}

	/**
	 * 验证支付密码
	 */
	private void submitPassword() {

		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId == null || userId.equals("")) {

			return;
		}
		PasswordValidateTask validateTask = new PasswordValidateTask(this,
				this, userId);
		validateTask.execute();
	}
	/**
	 * Used only when the cached userId is set. SendRedPacketTask receives this activity twice,
	 * once as the context and once as the activity.
	 */
	final void loadAccount() {

		if (userId == null || userId.equals("")) {

			return;
		}
		SendRedPacketTask SendRedPacketTask1 = new SendRedPacketTask(this, this);
		SendRedPacketTask1.execute();
	}
}
