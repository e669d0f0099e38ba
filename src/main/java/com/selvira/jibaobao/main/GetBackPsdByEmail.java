/*
 * Static screen from the email-success layout. Its back-to-login button and its close icon each
 * get their own listener object holding this activity.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;

import com.selvira.jibaobao.R;

public class GetBackPsdByEmail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_email_success);
		findViewById(R.id.bt_back_login).setOnClickListener(
				new EmailBackClickListener(this));
		findViewById(R.id.iv_back).setOnClickListener(
				new EmailCloseClickListener(this));
	}

}
