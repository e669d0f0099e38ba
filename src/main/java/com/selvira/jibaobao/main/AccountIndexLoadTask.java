/*
 * Loads one user's account summary and fills the activity's amount labels. The background step
 * posts the "MyFinances.index" call with the user id. On the UI thread the response is checked,
 * and its "data" field is URL-decoded as UTF-8 and then DES-decoded. The result is parsed into the
 * activity's financesInfo and shown in six text views. If an exception is thrown along that path
 * it is printed, and the labels keep whatever text they had before.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class AccountIndexLoadTask extends JBBAsyncTask {
	final Mine_Account_activity activity;



	AccountIndexLoadTask(Mine_Account_activity activity, Context context, String user_id) {
		super(context);
		this.activity = activity;
		// userId is final and read only when the request is built, so each task instance always
		// asks for the user it was created with.
		this.userId = user_id;
	}



	private final String userId;
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestAccountIndex((Void[])params);
	}
	
	
	/**
	 * Runs off the UI thread and returns the raw response string from HttpClient.post, which
	 * onPostExecute casts back to String.
	 */
	protected String requestAccountIndex(Void[] params){
    	Map<String, String> bizParams = new HashMap<String, String>();
    	bizParams.put("userId",userId);
    	return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyFinances.index", bizParams, false,  activity));
	}




	@Override
	protected void onPostExecute(Object result) {
		handleAccountIndexResponse((String) result);
	}
	

	protected void handleAccountIndexResponse(String result){
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				// The payload is URL-decoded before DES decoding, so the DES step receives the
				// unescaped text.
				data = URLDecoder.decode(data,"utf-8");
				String dataJson = DESUtil.decode(data, "YOUR_DES_KEY");
				// The parsed object is kept on the activity, not only used for the labels below,
				// so it is still available after this task ends.
				activity.financesInfo = JsonUtil.getMyFinancesInfo(dataJson);
				// Each amount is shown with a yen sign and a space in front, while the jifen label
				// at the end gets the value with no prefix.
				activity.yyeMoneyText.setText("￥ "+ activity.financesInfo.getYye_yue());
				activity.chongzhiMoneyText.setText("￥ "+ activity.financesInfo.getChongzhi_jine_index());
				activity.shouyiMoneyText.setText("￥ "+activity.financesInfo.getShouyi_yue());
				activity.jiangliMoneyText.setText("￥ "+activity.financesInfo.getShouyi_yue_ing());
				activity.cjMoneyText.setText("￥ "+activity.financesInfo.getChoujiang_yue_ing());
				activity.jifenText.setText(activity.financesInfo.getJifen());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed after the try block, so the progress dialog is dismissed after a success, a
		// failed result check or a caught exception.
		PromptManager.closeProgressDialog();
	}

}
