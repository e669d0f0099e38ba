/*
 * Loads one page of turnover rows, ten per page, via "MyFinances.yingYeE" for the activity's
 * userId and current pageIndex. Mode 0 clears dataList before adding rows; mode 1 appends. A
 * successful reply is DES-decoded and parsed, and its totalCount is stored as itemCount, which
 * TurnoverFooterRefresh compares with dataList.size() to decide whether another page exists. When
 * the check fails or an exception is thrown, an append steps pageIndex back by one. Header and
 * footer spinners are completed in every branch before the progress dialog closes.
 */
package com.selvira.jibaobao.main;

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

class TurnoverLoadTask extends JBBAsyncTask {
	final Mine_Turnover_activity activity;
	/**
	 * 0 means refresh and 1 means load-more; other values neither clear dataList nor undo the page
	 * step.
	 */
	private final int type;



	TurnoverLoadTask(Mine_Turnover_activity activity, Context context, int type) {
		super(context);
		this.activity = activity;
		this.type = type;
	}



	@Override
	protected Object doInBackground(Object... params) {
		return requestTurnoverList((Void[])params);
	}
	
	
	protected String requestTurnoverList(Void[] params){
    	Map<String, String> bizParams = new HashMap<String, String>();
    	bizParams.put("userId",activity.userId);
    	bizParams.put("page", String.valueOf(activity.pageIndex));
    	// Page size is fixed at 10. Example: a totalCount of 12 fills page 1 with 10 rows and page
    	// 2 with 2.
    	bizParams.put("pageSize",String.valueOf(10));
    	return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyFinances.yingYeE", bizParams, false, activity));
	}




	@Override
	protected void onPostExecute(Object result) {
		handleTurnoverResponse((String) result);
	}
	

	protected void handleTurnoverResponse(String result){
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				// The field is DES-decoded directly, with no URL-decoding step as in the account
				// and address loads.
				String dataJson = DESUtil.decode(data, "YOUR_DES_KEY");
				if(type == 0){
					activity.dataList.clear();
				}
				activity.dataList.addAll(JsonUtil.getYYEDetailInfos(dataJson));
				if(activity.adapter!=null){
					activity.adapter.notifyDataSetChanged();
				}
				// Example: after page 1 of 12, dataList has 10 and itemCount is 12, so a pull-up
				// loads page 2. Then 12 equals 12 and the footer reports no more.
				activity.itemCount = Integer.parseInt(JsonUtil.getValue(dataJson, "totalCount"));
				activity.refreshView.onHeaderRefreshComplete();
				activity.refreshView.onFooterRefreshComplete();
			} else {
				String msg = JsonUtil.getValue(result, "msg");
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				// Undoes the footer's increment so a retry requests the same page; a refresh keeps
				// pageIndex at 1.
				if(type == 1){
					activity.pageIndex--;
				}
				activity.refreshView.onHeaderRefreshComplete();
				activity.refreshView.onFooterRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception path applies the same rollback, so pageIndex again matches the last
			// page actually loaded.
			if(type == 1){
				activity.pageIndex--;
			}
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
		}
		PromptManager.closeProgressDialog();
	}

}
