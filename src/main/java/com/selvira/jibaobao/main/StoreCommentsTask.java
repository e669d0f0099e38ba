/*
 * Loads the first three comments of the store shown on the business page. If any come back, it
 * shows the comment section with a CommentAdapter in "stores" mode. request posts page 1, page
 * size 3 and the activity's storeId, and handleCommentsResult parses the reply with
 * JsonUtil.getComment.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvira.jibaobao.adapter.CommentAdapter;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StoreCommentsTask extends JBBAsyncTask {
	final food_main_business_activity activity;
	
	StoreCommentsTask(food_main_business_activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCommentsResult((String) result);
	}
	
	protected String request(Void... params) {
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("page", "1");
		requestMap.put("pageSize", "3");

		requestMap.put("storeId", activity.storeId);
		String json = HttpClient.post("http://app.mall.example/Jbbs/call",PostUtil.createParams("Stores.comments", requestMap, false,activity));
		return json;
	}
	
	protected void handleCommentsResult(String result) {
		super.onPostExecute(result);
		// An empty reply leaves the comment layout in its existing visibility.
		if (!TextUtils.isEmpty(result)) {
			List<Comment> comments = JsonUtil.getComment(result);
			// Expects getComment to return a list, not null. With zero comments, the section stays
			// as it was.
			if (comments.size() != 0) {
				activity.commentLayout.setVisibility(View.VISIBLE);
				activity.commentList.setAdapter(new CommentAdapter(activity, comments, "stores"));
			}
		}
	}
}
