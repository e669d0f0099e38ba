/*
 * Uploads a store review with its image files and closes the review screen on success. The
 * background step turns each path into a File keyed by its file name and passes the first six
 * string parameters, with that map, to StoreApi.postWithFiles. The main-thread step picks a
 * message, shows it as a toast and closes the progress dialog.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.StoreApi;
import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StoreAppraiseUploadTask extends JBBAsyncTask<String, Void, Result> {
	final StoreAppraiseActivity activity;
	private final ArrayList files;

	StoreAppraiseUploadTask(StoreAppraiseActivity storeAppraiseActivity,
			Context context, ArrayList files) {
		super(context);
		this.activity = storeAppraiseActivity;
		this.files = files;
	}

	@Override
	protected Result doInBackground(String... params) {
		// Two paths with the same file name share one key, so only the later of those files is
		// kept.
		Map<String, File> fileMap = new HashMap<String, File>();
		for (Iterator iterator = files.iterator(); iterator.hasNext();) {
			String path = (String) iterator.next();
			File file = new File(path);
			fileMap.put(file.getName(), file);
		}
		// execute must be given at least six strings, or reading params[5] throws.
		return new StoreApi(activity.getApplicationContext())
				.postWithFiles(params[0], params[1],
						params[2], params[3], params[4], params[5], fileMap);
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		String str = "";
		// Only result_code 200 counts as success; it sets result code 3432 and finishes, while a
		// null result or any other code keeps the screen open.
		if (result != null && result.result_code == 200) {
			if (StringUtils.isEmpty(result.msg)) {
				str = "评论发布成功！";
			} else {
				str = result.msg;
			}
			activity.setResult(3432);
			activity.finish();
		} else {
			if (result == null || StringUtils.isEmpty(result.msg)) {
				str = "评论发布失败！";
			} else {
				str = result.msg;
			}
		}
		if (StringUtils.isNotEmpty(str)) {
			PromptManager.showToast(
					activity.getApplicationContext(), str);
		}
		PromptManager.closeProgressDialog();
	}
}
