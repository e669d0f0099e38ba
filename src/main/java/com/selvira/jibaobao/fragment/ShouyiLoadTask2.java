/*
 * Requests one page of all records for a Fragment_Account_Shouyi1 list, with no type filter. It
 * posts userId, page and page size 10 to the MyFinances.shouYi call. It then decrypts the reply's
 * data field and replaces or extends details according to mode. Finally it notifies the adapter
 * when one exists and records totalCount in loadedCount.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

// 收益明细，全部
class ShouyiLoadTask2 extends JBBAsyncTask {

	final Fragment_Account_Shouyi1 fragment;
	private final int mode;

	ShouyiLoadTask2(Fragment_Account_Shouyi1 fragment, Context context, int mode) {
		super(context);
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestData((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@SuppressWarnings("unchecked")
	protected String requestData(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", fragment.userId);
		map.put("page", String.valueOf(fragment.page));
		map.put("pageSize", String.valueOf(10));
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyFinances.shouYi", map, false, fragment.context));
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = DESUtil.decode(String.valueOf(JsonUtil
						.getValue(result, "data")),
						"DES_KEY_PLACEHOLDER");
				// Clearing only in mode 0 means a refresh shows just page 1, while mode 1 keeps
				// earlier pages.
				if (mode == 0) {
					// 清空
					fragment.details.clear();
				}
				fragment.details.addAll(JsonUtil
						.getSYDetailInfos(data));
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
                // A totalCount that does not parse throws into the catch after the rows are added.
                // The list then grows but loadedCount keeps its old value.
                fragment.loadedCount = Integer.parseInt(JsonUtil
						.getValue(data, "totalCount"));
				fragment.refreshView.onHeaderRefreshComplete();
				fragment.refreshView.onFooterRefreshComplete();
			} else {
				Toast.makeText(fragment.context,
						JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT)
						.show();
				if (mode == 1) {
					fragment.page--;
				}
				fragment.refreshView.onHeaderRefreshComplete();
				fragment.refreshView.onFooterRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mode == 1) {
				fragment.page--;
			}
			fragment.refreshView.onHeaderRefreshComplete();
			fragment.refreshView.onFooterRefreshComplete();
		}
		// This runs after success, failure and the catch alike, so the progress dialog is closed
		// in each case.
		PromptManager.closeProgressDialog();
	}
}
