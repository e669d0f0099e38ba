/*
 * Runs the settings screen. initViews binds the rows, the back button and the exit button to
 * onClick, and reports the two switches to onResult under the label strings passed to
 * SetOnChangedListener. It also hides the exit button when no userId is stored and shows the size
 * of JBBApplication.cacheDir. onClick dispatches by view id to go back, clear the image disk
 * cache, open the dialer, open help or about, or log out to the login screen. onResult shows a
 * toast with the switch label and its new state.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.listener.ResultListener;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.FilesUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.SlipButton;
import com.selvira.jibaobao.util.StringUtils;

public class Activity_mine_set extends Activity implements OnClickListener,
		ResultListener {
	private ImageView backButton;
	// 我的信息和系统消息的switchButton
	private SlipButton systemMsgSwitch, myMsgSwitch;
	// 缓存大小textview
	private TextView cacheSizeView;
	// 清理缓存信息
	private RelativeLayout clearCacheLayout;

	// 客服电话，帮助中心，关于我们
	private RelativeLayout kefuLayout, helpLayout, aboutLayout;

	// 退出登录
	private Button exitButton;

	String cacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_set);

		initViews();

	}

	// 初始化控件并计算缓存大小
	private void initViews() {
		clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		cacheSizeView = (TextView) findViewById(R.id.tv_cache_size);

		exitButton = (Button) findViewById(R.id.bt_exit);

		systemMsgSwitch = (SlipButton) findViewById(R.id.slipButton2);
		myMsgSwitch = (SlipButton) findViewById(R.id.slipButton3);

		backButton = (ImageView) findViewById(R.id.mine_set_back);
		kefuLayout = (RelativeLayout) findViewById(R.id.rl_kefu);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_aboat);

		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);

		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// The exit button is hidden when no userId is stored, so logout is offered only to a
		// stored user.
		if (!StringUtils.isNotEmpty(userId)) {
			exitButton.setVisibility(View.GONE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
		}
		// The label strings are what onResult later receives as str, for example "系统消息 打开!".
		systemMsgSwitch.SetOnChangedListener("系统消息", this);
		myMsgSwitch.SetOnChangedListener("我的消息", this);
		exitButton.setOnClickListener(this);
		// Any failure while measuring or formatting is caught, so the screen still opens and the
		// size view keeps its layout text.
		try {
			cacheSize = FilesUtil.FormetFileSize(FilesUtil
					.getFileSize(JBBApplication.cacheDir.getAbsoluteFile()));
			// A formatted size of ".00B" is shown as "0", and the return skips the general setText
			// below.
			if (cacheSize.equalsIgnoreCase(".00B")) {
				cacheSizeView.setText("0");
				return;
			}
			cacheSizeView.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.rl_clear_cache:
			// After clearing, the label is blanked rather than measured again.
			JBBApplication.imageLoader.getDiskCache().clear();
			cacheSizeView.setText("");
			CustomToast.showToast(this, "清理成功", 1000);
			break;
		case R.id.rl_kefu:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only opens the dialer with the number filled in; the user places the
			// call.
			intent.setData(Uri.parse("tel:" + "400-555-0100"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.rl_help:
			Intent intent2 = new Intent(this, Help.class);
			startActivity(intent2);
			break;
		case R.id.rl_aboat:
			Intent intent3 = new Intent(this, About.class);
			startActivity(intent3);
			break;
		case R.id.bt_exit:
			// User data is cleared before the login screen opens. finish keeps Back from returning
			// to settings as a logged-in screen.
			JBBApplication.clearUserData();

			startActivity(new Intent(this, Login_activity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(String str, boolean flag) {
		// flag true shows the label with "打开!", and false shows it with "关闭!".
		if (flag) {
			Toast.makeText(Activity_mine_set.this, str + " 打开!",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(Activity_mine_set.this, str + " 关闭!",
					Toast.LENGTH_LONG).show();
		}
	}
}
