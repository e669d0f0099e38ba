/*
 * Shows the startup screen and sets up the app's global state before it moves to the next screen.
 * onCreate starts push and schedules SplashTask, then reads and clears the first-launch flag,
 * copies two asset databases, fills AppConfig from stored preferences and starts a background
 * WelcomeCacheRunnable. SplashTask sleeps three seconds off the main thread and then sets
 * hasNetwork. On the main thread it finishes this screen and opens either the navigation pager or
 * the main screen. isFirstLaunch is read only in onPostExecute, which cannot run until onCreate
 * returns, so it is already set by then. The network check also uses connectivityManager, which is
 * assigned after startSplash; the three-second sleep is what lets that assignment happen first.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.util.NetWorkUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Splash screen. It starts push, copies the bundled databases, and loads the stored session and
 * city into AppConfig, while SplashTask handles routing to the next screen.
 */
public class Activity_Welcome extends Activity {

	// 是否第一次启动
	private boolean isFirstLaunch;

	// 是否已联网
	private boolean hasNetwork;

	//ConnectivityManager
	private ConnectivityManager connectivityManager;
	// 日志TAG
	private final static String LOG_TAG = "Activity_Welcome";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);

		//友盟推送
		 PushAgent mPushAgent = PushAgent.getInstance(this);
		 mPushAgent.enable();
		 mPushAgent.setMessageChannel("Selvira");
		 PushAgent.getInstance(this).onAppStart();
		 String regId=UmengRegistrar.getRegistrationId(this);

		// 开始闪屏工作
		startSplash();

		// 读取SharedPreference里面是否有第一次启动标志位
		readFirstLaunchFlag();

		// 拷贝数据库文件到数据库存储位置
		copyDatabase("region.db");
		copyDatabase("jibaobao.db");

		loadPreferences();

		connectivityManager=(ConnectivityManager)getSystemService(
				Context.CONNECTIVITY_SERVICE);

        //开启一个后台线程
		new Thread(new WelcomeCacheRunnable(this)).start();
	}


	/*
	 * 开始闪屏工作。
	 */
	public void startSplash() {
		// Runs with an empty params array, and no code in the task reads the params.
		new SplashTask().execute();
	}

	/*
	 * 重写返回按键，退出时结束当前进程
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed only finishes the activity; killing the process also stops the
		// background cache thread and any pending SplashTask.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 首先检查网络，获取用户Id以及城市名。如果id存在，而且有城市名存在，且本地设置为登陆状态，均置为登陆成功。
	 * 然后看本地有没有cityId等信息，本地有就写全局。然后加载屏幕尺寸数据。
	 */
	private void loadPreferences() {

		NetWorkUtil.checkNet(this);

		String userId = SharedPreferencesHelper.getValueByKey(
				getApplicationContext(), "userId");
		// 如果userId值不为空，那就将全局userId代替为本地获取
		if (!TextUtils.isEmpty(userId)) {
			AppConfig.userId = userId;
		}

		String cityName = SharedPreferencesHelper.getValueByKey(
				getApplicationContext(), "cityName");
		// 如果cityName值不为空，那就将全局cityName代替为本地获取
		if (!TextUtils.isEmpty(cityName)) {
			AppConfig.cityName = cityName;
		}

		boolean isLoggedIn = SharedPreferencesHelper.getBooleanByKey(
				getApplicationContext(), "isLogin");
		// 如果userId以及城市名存在且本地为登陆状态，置登陆成功为true
		if (!TextUtils.isEmpty(AppConfig.userId)
				&& !TextUtils.isEmpty(AppConfig.cityName) && isLoggedIn) {
			AppConfig.loggedIn = true;
		}

		// 如果cityId值不为空，那就将全局城市和地区信息代替为本地获取
		String cityId = SharedPreferencesHelper.getValueByKey(
				getApplicationContext(), "cityId");
		if (!TextUtils.isEmpty(cityId)) {
			AppConfig.cityId = cityId;
		}
		// The next three assignments depend on cityId rather than on their own value. A stored
		// cityId therefore makes them overwrite AppConfig even when their own key is empty.
		// cityLabel is read from the same "cityName" key.
		String cityCH = SharedPreferencesHelper.getValueByKey(
				getApplicationContext(), "cityName");
		if (!TextUtils.isEmpty(cityId)) {
			AppConfig.cityLabel = cityCH;
		}
		String regionId = SharedPreferencesHelper.getValueByKey(
				getApplicationContext(), "regionId");
		if (!TextUtils.isEmpty(cityId)) {
			AppConfig.regionId = regionId;
		}
		String regionCH = SharedPreferencesHelper.getValueByKey(
				getApplicationContext(), "regionName");
		if (!TextUtils.isEmpty(cityId)) {
			AppConfig.regionName = regionCH;
		}
		// 获取DisplayMetrics对象
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// 获取当前窗口默认的显示信息，并填充到displayMetrics对象中
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// 加载屏幕的宽数据
		AppConfig.screenWidth = displayMetrics.widthPixels;
		// 加载屏幕的高数据
		AppConfig.screenHeight = displayMetrics.heightPixels;
	}
	
	/*
	 * 异步任务，用于闪屏：等待后检测网络，然后进入下一个界面。
	 */
	class SplashTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			return waitAndCheckNetwork(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onSplashFinished(result);
		}

		/*
		 * 睡眠三秒，保证闪屏页面停留一段时间，然后检测网络。
		 */
		protected String waitAndCheckNetwork(String... urls) {
			try {
				// The sleep runs in doInBackground, so the splash layout stays drawn and
				// responsive for three seconds before routing.
				Thread.sleep(3000);
				checkNetwork();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onSplashFinished does not use the result except to pass it to super.onPostExecute.
			return null;
		}

		/*
		 * 没有网络时弹出Toast提示，然后根据是否第一次启动进入引导页或主界面。
		 */
		protected void onSplashFinished(String result) {
			super.onPostExecute(result);
			// hasNetwork starts false, is written on the background thread and is never reset. Any
			// failure in waitAndCheckNetwork therefore shows the no-network toast.
			if (!hasNetwork) {
				Toast.makeText(Activity_Welcome.this, "没有联网，请检查您的网络",
						Toast.LENGTH_SHORT).show();
			}
			// finish comes before startActivity in both branches, so this screen is never left on
			// the back stack.
			if (isFirstLaunch) {
				finish();
				Intent intent = new Intent(Activity_Welcome.this,
						Activity_Navigation.class);
				startActivity(intent);
			} else {
				finish();
				Intent intent = new Intent(Activity_Welcome.this,
						Activity_Main.class);
				startActivity(intent);
			}
		}
	}

	// 检测网络是否连接
	private void checkNetwork() {
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		// One connected network is enough. For example, if mobile is disconnected and Wi-Fi is
		// connected, hasNetwork becomes true.
		for (NetworkInfo info : networkInfos) {
			// 如果网络已经链接上，那么hasNetwork设置为true
			if (info.getState() == State.CONNECTED) {
				hasNetwork = true;
			}
		}
	}

	/**
	 * 将asset下指定文件拷贝到数据库存储位置
	 * 
	 * @param name
	 */
	public void copyDatabase(String name) {
		// The folder DBHelper opens the databases from.
		final String databaseFilePath = getDatabasePath(name).getParent() + "/";
		File databaseFile = new File(databaseFilePath + name);
		// A non-empty file that already exists is kept, so a changed asset never replaces an
		// earlier copy. A zero-length file is copied again.
		if (databaseFile.exists() && databaseFile.length() > 0) {
			Log.i(LOG_TAG, "文件已存在");
		} else {
			AssetManager assetManager = getAssets();
			try {
				File dir = new File(databaseFilePath);
				if (!dir.exists()) {
					// mkdir creates only the last directory level.
					dir.mkdir();
				}
				InputStream is = assetManager.open(name);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(databaseFile));
				// The copy uses a 1024-byte buffer and writes only the bytes each read returned;
				// read returns -1 at the end of the asset.
				byte[] bt = new byte[1024];
				int length = 0;
				while ((length = is.read(bt)) != -1) {
					bos.write(bt, 0, length);
				}
				bos.flush();
				bos.close();
				is.close();
			} catch (IOException e) {
				// The failure is logged, any partial copy is removed, and startup carries on.
				e.printStackTrace();
				databaseFile.delete();
			}

		}
	}

	/**
	 * 读取SharedPreference里面是否有第一次启动标志位
	 */
	public void readFirstLaunchFlag() {
		SharedPreferences sharedPreferences = getSharedPreferences("flag", 0);
		// A missing key means this is the first launch. The flag is set to false straight away, so
		// every later start counts as not first, even if this start never reaches the pager.
		isFirstLaunch = sharedPreferences.getBoolean("flag", true);
		// 置位重新赋值
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("flag", false);
		// commit writes synchronously on the main thread, before the routing decision runs.
		editor.commit();
	}

}
