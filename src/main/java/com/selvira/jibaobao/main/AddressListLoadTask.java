/*
 * Fetches the user's saved addresses with the "MyAddress.list" call and puts them into the
 * activity's address list. The response data is URL-decoded, DES-decoded and parsed. The existing
 * list is then cleared and refilled in place, and the adapter, if there is one, is told to redraw.
 * A failed result check and any exception both show the same short error toast, and the progress
 * dialog is closed afterwards either way.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class AddressListLoadTask extends JBBAsyncTask {
	final Mine_address_leader_activity activity;


	AddressListLoadTask(Mine_address_leader_activity activity, Context context, String user_id) {
		super(context);
		this.activity = activity;
		this.userId = user_id;
	}



	private final String userId;
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestAddressList((Void[])params);
	}
	
	protected String requestAddressList(Void[] params){
    	Map<String, String> bizParams = new HashMap<String, String>();
    	bizParams.put("userId",userId);
    	return HttpClient.post("http://app.service.example/api/call",PostUtil.createParams("MyAddress.list", bizParams, false, activity));
	}



	@Override
	protected void onPostExecute(Object result) {
		handleAddressListResponse((String) result);
	}
	

	protected void handleAddressListResponse(String result){
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				data = URLDecoder.decode(data,"utf-8");
				String dataJson = DESUtil.decode(data, "YOUR_DES_KEY");
				// The existing list object is emptied and refilled rather than replaced, so
				// anything holding a reference to activity.addresses sees the new rows.
				activity.addresses.clear();
				activity.addresses.addAll(JsonUtil.getMyAddress(dataJson));
				// The adapter may still be null when the load finishes; the list is filled anyway,
				// but no redraw is requested in that case.
				if(activity.adapter!=null){
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// The exception is logged at info level under the tag "Exception", followed by the
			// same toast as a failed result check.
			Log.i("Exception", e.toString());
			Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
		}
		PromptManager.closeProgressDialog();
	}

}
