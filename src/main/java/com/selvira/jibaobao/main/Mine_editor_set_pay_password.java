/*
 * Lets the user set a payment password. A custom keyboard is built around the first input row to
 * collect the entries, and the confirm button compares the two entries. If they match, a
 * background submit task starts; if not, a mismatch toast is shown and the screen closes. The
 * listener and task objects are given this activity, which reaches them through the
 * package-visible password fields. onCreate must call initViews before initKeyboard, because the
 * keyboard is built around inputLayout.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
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

public class Mine_editor_set_pay_password extends Activity implements
		View.OnClickListener {

	private ImageView backButton;
	/**
	 * The confirm click calls equals on firstPassword, so it must be non-null by the time the
	 * confirm button is pressed.
	 */
	String firstPassword, secondPassword;
	KeyboardUtil keyboard;
	LinearLayout inputLayout, inputLayout1;
	Button confirmButton;
	TextView noticeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_set_pay_password_layout);
		initViews();
		initKeyboard();
	}

	private void initKeyboard() {
		// The keyboard receives this activity twice, plus the first input row and a listener that
		// also holds this activity.
		keyboard = new KeyboardUtil(Mine_editor_set_pay_password.this,
				Mine_editor_set_pay_password.this, inputLayout,
				new PayPasswordInputListener2(this));

	}

	private void initViews() {
		noticeText = (TextView) findViewById(R.id.tv_pay_notice);

		inputLayout = (LinearLayout) findViewById(R.id.layout_input);
		inputLayout1 = (LinearLayout) findViewById(R.id.layout_input1);
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		confirmButton = (Button) findViewById(R.id.btn);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		inputLayout.setOnTouchListener(new PayPasswordTouchListener(this));
		inputLayout1
				.setOnTouchListener(new PayPasswordFieldTouchListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;

		case R.id.btn:
			// On a mismatch the toast is shown and the screen is closed, so the user starts over
			// by reopening it rather than retrying on this screen.
			if (firstPassword.equals(secondPassword)) {
				submitPassword();
			} else {
				Toast.makeText(Mine_editor_set_pay_password.this, "两次输入密码不一致",
						Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void submitPassword() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// The submit task is only created when a non-empty userId is stored; otherwise the confirm
		// click does nothing visible.
		if (userId != null && !userId.equals("")) {
			PayPasswordSetTask task = new PayPasswordSetTask(
					Mine_editor_set_pay_password.this,
					Mine_editor_set_pay_password.this,userId);
			task.execute();
		}
	}

}
