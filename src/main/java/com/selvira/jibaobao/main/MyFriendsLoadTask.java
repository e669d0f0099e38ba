/*
 * Loads one page of the user's friends in the background and merges it into the activity's list.
 * request sends userId, the current pageIndex and a page size of 10. handleFriendsResult replaces
 * the list in mode 0 or appends to it in any other mode, refreshes the adapter, and stores the
 * server's totalCount for MyFriendsLoadMoreListener to compare against the list size. Callers set
 * pageIndex before starting the task, and a failed append rolls it back.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/** 获取我的好友信息 */
class MyFriendsLoadTask extends JBBAsyncTask {
	/**
	 * 0 means refresh and replace; any other value appends.
	 */
	private final int loadMode;
	final ActivityMyFriends activity;
	
	MyFriendsLoadTask(ActivityMyFriends activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleFriendsResult((String) result);
	}
	
	/** 发送请求，获取好友列表 */
	protected String request(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", activity.userId);
		map.put("page", String.valueOf(activity.pageIndex));
		map.put("pageSize", String.valueOf(10));
		String json = HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyAccounts.Friends", map, false, activity));
		return json;
	}
	
	/** 处理返回的好友信息 */
	protected void handleFriendsResult(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				
				// 0 为下拉刷新，先清空原有列表
				if (this.loadMode == 0) {
					activity.friends.clear();
				}
				
				activity.friends.addAll(JsonUtil.getMyfriends(data));
				
				if (activity.friendAdapter != null) {
					activity.friendAdapter.notifyDataSetChanged();
				}
				
				// Set after the list is updated. A non-numeric value throws and is caught below,
				// which skips ending the refresh animations.
				activity.totalCount = Integer.parseInt(JsonUtil.getValue(data,"totalCount"));
				
				activity.refreshView.onHeaderRefreshComplete();
				activity.refreshView.onFooterRefreshComplete();
			} else {
				// Undoes the increment made by MyFriendsLoadMoreListener, so the same page is
				// requested next time. A refresh has already set pageIndex to 1.
				if (this.loadMode != 0) {
					activity.pageIndex--;
				}
				activity.refreshView.onHeaderRefreshComplete();
				activity.refreshView.onFooterRefreshComplete();
				Toast.makeText(activity,JsonUtil.getValue(result, "msg"),Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Runs on every path, including after a caught exception.
		PromptManager.closeProgressDialog();
	}
}
