/*
 * Sends a "collect" request for one object in the background, then updates the UI from the
 * server's JSON reply. requestCollect builds the request on the worker thread, and
 * handleCollectResult runs on the UI thread with the raw response string. On result_code 200 it
 * swaps the icon, passes the code to the activity and adds one to the collect count cached in the
 * local user table. Every outcome hides the progress bar and shows the content layout, so the
 * screen never stays stuck in the loading state.
 */
package com.selvira.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.db.UserDao;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.net.HttpHelper;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CollectTask extends JBBAsyncTask{

	/**
	 * The reply's result_code is written into this activity's index field, and on success it is
	 * also passed to setIndex.
	 */
	final BaseActivity activity;
	
	private final String collectType;
	private final String objectId;
	private final ImageView collectIcon;
	private final ProgressBar progressBar;
	private final LinearLayout contentLayout;
	/**
	 * Used only for the "network error" toasts; the success-path toast is shown on the activity
	 * instead.
	 */
	private final Context appContext;

	CollectTask(final BaseActivity activity, Context context, String collectType , String objectId, ImageView collectIcon, 
					ProgressBar progressBar,LinearLayout contentLayout, Context appContext) {
		super(context);
		this.activity = activity;
		this.collectType = collectType;
		this.objectId = objectId;
		this.collectIcon = collectIcon;
		this.progressBar = progressBar;
		this.contentLayout = contentLayout;
		this.appContext = appContext;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the task to be started with a Void array, such as execute(new Void[0]);
		// any other argument array type throws ClassCastException here.
		return requestCollect((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCollectResult((String)result);
	}

	/**
	 * Reads the user id from shared preferences, adds it to the constructor's type and objectId,
	 * and posts them as the method "MyCollectss.collect". The response body is returned unparsed
	 * for handleCollectResult.
	 */
	protected String requestCollect(Void... params) {
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("userId", SharedPreferencesHelper.getValueByKey(activity.getApplicationContext(), 
					"userId"));
		queryParams.put("type", collectType);
		queryParams.put("objectId", objectId);
		return HttpHelper.post("http://api.shop.example/app/call", 
				PostUtil.createParams("MyCollectss.collect", queryParams, false,activity));
	}
	
	protected void handleCollectResult(String result) {
		super.onPostExecute(result);
		if (StringUtils.isNotEmpty(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				// The index is stored before the code is checked, so a non-200 reply still
				// overwrites activity.index.
				activity.index = json.getInt("result_code");
				if (json.getInt("result_code") == 200) {
					collectIcon.setImageResource(R.drawable.img_shixing_03);
					activity.setIndex(activity.index);
					
				}
				progressBar.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				// The server message is shown for every result code. A reply without "msg" throws
				// JSONException and ends up in the catch block.
				CustomToast.showToast(activity, json.getString("msg"), 2000);
				UserDao dao = JBBApplication.getUserDao();
				// The local row is looked up by AppConfig.userId, not by the shared-preferences id
				// used in the request.
				MyUserInfo user = dao.queryOne(AppConfig.userId);
				if (user != null && activity.index == 200) {
					// The count is kept as text, for example "5" becomes "6". Non-numeric text
					// makes parseInt throw NumberFormatException, which this try block does not
					// catch.
					int collectCount = Integer.parseInt(user.getCollectCount()) + 1;
					ContentValues values = new ContentValues();
					values.put("collectCount", collectCount + "");
					dao.update(values,AppConfig.userId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that is not valid JSON, or lacks result_code or msg, gets the same
				// recovery as an empty response.
				progressBar.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				CustomToast.showToast(appContext, "网络异常", 2000);
			}
		} else {
			// An empty or missing response is treated as a network failure.
			progressBar.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			CustomToast.showToast(appContext, "网络异常", 2000);
		}
	}

}
