/*
 * Login screen. The login button checks that the trimmed name and password are non-empty and then
 * runs LoginTask with this activity. Register and password recovery open other screens with
 * request code 3, and fast login uses request code 5. The QQ and WeChat icons call authorize,
 * which hands the platform and a ThirdPartyAuthListener to socialService. onActivityResult first
 * forwards every result to the handler socialService returns for the result code, then closes this
 * screen when a child returned result code 5 or 2.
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
import com.umeng.socialize.controller.UMSocialService;

/**
 * 登录界面
 */
public class Login_activity extends Activity implements View.OnClickListener {
	String cachedName;
	String cachedPassword;
	private ImageView backImage;
	private Button registerButton;
	private Button loginButton;
	private TextView getBackPasswordText;
	private TextView fastLoginText;
	private ImageView qqImage;
	private ImageView weixinImage;
	/**
	 * These are left package-private with no accessor; LoginTask receives this activity as both of
	 * its constructor arguments.
	 */
	EditText nameEdit;
	EditText passwordEdit;
	private UMSocialService socialService = com.umeng.socialize.controller.a_2
			.a("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initViews();
	}

	private void initViews() {
		fastLoginText = (TextView) findViewById(R.id.tv_fast_login);
		getBackPasswordText = (TextView) findViewById(R.id.tv_get_back_psd);
		nameEdit = (EditText) findViewById(R.id.et_ll_name);
		passwordEdit = (EditText) findViewById(R.id.et_ll_password);
		backImage = (ImageView) findViewById(R.id.iv_ll_back);
		loginButton = (Button) findViewById(R.id.bt_log);
		registerButton = (Button) findViewById(R.id.bt_reg);

		// 添加QQ平台，参数2，3应该填QQ互联申请的appid和appKey
		com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(
				this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.i();
		// 添加QQZone平台
		com.umeng.socialize.sso.b qZoneSsoHandler = new com.umeng.socialize.sso.b(
				this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.i();
		// 添加微信平台，参数2是微信appid，可在微信开放平台申请
		com.umeng.socialize.weixin.a.a_2 weiXinSsoHandler = new com.umeng.socialize.weixin.a.a_2(
				this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		weiXinSsoHandler.i();

		nameEdit = (EditText) findViewById(R.id.et_ll_name);
		passwordEdit = (EditText) findViewById(R.id.et_ll_password);
		backImage = (ImageView) findViewById(R.id.iv_ll_back);
		loginButton = (Button) findViewById(R.id.bt_log);
		registerButton = (Button) findViewById(R.id.bt_reg);
		qqImage = (ImageView) findViewById(R.id.iv_login_qq);
		weixinImage = (ImageView) findViewById(R.id.iv_login_weixin);
		// Every clickable view shares this activity as its listener, and onClick tells them apart
		// by view id.
		fastLoginText.setOnClickListener(this);
		getBackPasswordText.setOnClickListener(this);
		qqImage.setOnClickListener(this);
		weixinImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ll_back:
			finish();
			break;
		case R.id.bt_reg:// 注册按钮
			Intent intent = new Intent(Login_activity.this,
					Register_activity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.bt_log:// 登录
			attemptLogin();
			break;
		case R.id.tv_get_back_psd:
			startActivityForResult(new Intent(this, GetBackPassword.class),3);
			break;
		case R.id.tv_fast_login:// 快速登录
			startActivityForResult(new Intent(this, FastLoginActivity.class),5);
			break;
		case R.id.iv_login_qq:
			authorize(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
			break;
		case R.id.iv_login_weixin:
			authorize(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
			break;
		}
	}

	private void attemptLogin() {
		// Trimming makes a whitespace-only name or password count as empty. The name is checked
		// first, so at most one toast appears per tap.
		String username = nameEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		// 判断账户和密码是否为空
		if (username == null || "".equals(username)) {
			Toast.makeText(Login_activity.this, "登录名不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (pwd == null || "".equals(pwd)) {
				Toast.makeText(Login_activity.this, "密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				new LoginTask(this, this).execute();
			}
		}

	}

	/**
	 * 授权
	 * 
	 * @param platform
	 */
	private void authorize(com.umeng.socialize.bean.SHARE_MEDIA platform) {
		socialService.a(this, platform,
				new ThirdPartyAuthListener(this));
	}

	/**
	 * Works like authorize, except that the listener is a ThirdPartyUserInfoListener, which also
	 * receives the platform.
	 */
	final void authorizeWithCallback(final com.umeng.socialize.bean.SHARE_MEDIA platform) {
		socialService.a(this, platform,
				new ThirdPartyUserInfoListener(this, platform));
	}

	/** SSO授权回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.umeng.socialize.sso.u ssoHandler = socialService.c().a(resultCode);
		// Forwarding is skipped when no handler is returned for this result code.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
		// Codes 5 and 2 make login close itself after the child screen does, returning the user to
		// whatever opened login. RESULT_OK (-1) and RESULT_CANCELED (0) keep it open.
		if (resultCode == 5) {
			finish();
		} else if (resultCode == 2) {
			finish();
		}
	}
}
