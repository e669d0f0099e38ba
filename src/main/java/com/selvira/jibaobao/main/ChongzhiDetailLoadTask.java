/*
 * Loads one page of Chongzhi records for the detail screen, ten rows per page. type 0 replaces the
 * list and type 1 appends to it. The page number is read from the screen when the request is
 * built, so callers set it first. On success loadedCount takes the server's totalCount, which the
 * footer listener compares with the list size to decide whether more pages exist. On a failed
 * result or an exception, an append lowers page by one. The header and footer spinners are stopped
 * in every branch.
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

class ChongzhiDetailLoadTask extends JBBAsyncTask {
	final Mine_Account_ChongzhiDetail detail;
	/**
	 * 0 means refresh and 1 means load-more. Any other value neither clears the list nor rolls
	 * page back.
	 */
	private final int type;



	ChongzhiDetailLoadTask(Mine_Account_ChongzhiDetail detail, Context context, int type) {
		super(context);
		this.detail = detail;
		this.type = type;
	}



	@Override
	protected Object doInBackground(Object... params) {
		return requestChongzhiList((Void[])params);
	}
	
	
	protected String requestChongzhiList(Void[] params){
    	Map<String, String> bizParams = new HashMap<String, String>();
    	bizParams.put("userId",detail.userId);
    	bizParams.put("page", String.valueOf(detail.page));
    	// Fixed page size. Example: a totalCount of 25 takes pages 1 to 3, and the third page
    	// returns 5 rows.
    	bizParams.put("pageSize",String.valueOf(10));
    	return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyFinances.chongZhi", bizParams, false, detail));
	}




	@Override
	protected void onPostExecute(Object result) {
		handleChongzhiResponse((String) result);
	}
	

	protected void handleChongzhiResponse(String result){
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				// Here the data goes straight to DES decoding, with no URL-decoding step as in the
				// account and address loads.
				String dataJson = DESUtil.decode(data, "YOUR_DES_KEY");
				// Clearing only on refresh means an append keeps earlier pages and adds the new
				// rows at the end.
				if(type == 0){
					detail.records.clear();
				}
				detail.records.addAll(JsonUtil.getCZDetailInfos(dataJson));
				if(detail.recordAdapter!=null){
					detail.recordAdapter.notifyDataSetChanged();
				}
				// Example: after page 2 of a total of 25, records holds 20 and loadedCount is 25,
				// so a pull-up asks for page 3. After that, 25 equals 25 and the footer stops
				// requesting.
				detail.loadedCount = Integer.parseInt(JsonUtil.getValue(dataJson, "totalCount"));
				detail.refreshView.onHeaderRefreshComplete();
				detail.refreshView.onFooterRefreshComplete();
			} else {
				String msg = JsonUtil.getValue(result, "msg");
				Toast.makeText(detail, msg, Toast.LENGTH_SHORT).show();
				// Undoes the increment made by the footer listener. A refresh has already set page
				// to 1, so it is left alone.
				if(type == 1){
					detail.page--;
				}
				detail.refreshView.onHeaderRefreshComplete();
				detail.refreshView.onFooterRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same rollback as for a failed result, so an exception during an append does not skip
			// a page on the next pull-up.
			if(type == 1){
				detail.page--;
			}
			detail.refreshView.onHeaderRefreshComplete();
			detail.refreshView.onFooterRefreshComplete();
		}
		PromptManager.closeProgressDialog();
	}

}
