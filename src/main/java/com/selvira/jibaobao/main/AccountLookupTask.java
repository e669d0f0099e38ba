/*
 * Looks up an account by the user name typed on GetBackPassword, using a MyAccounts.findByUserName
 * call. A good reply's data field is URL-decoded, DES-decoded and parsed as JSON. If the JSON
 * holds a phone or an email, the nickname, both contacts and the user name go to GetBackPassword2
 * and this screen finishes. Otherwise a toast says no contact is bound.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AccountLookupTask extends JBBAsyncTask {

	final GetBackPassword activity;
	
	AccountLookupTask(GetBackPassword getBackPassword,Context context) {
		super(context);
		this.activity = getBackPassword;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestAccountLookup((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		 	handleAccountLookup((String)result);
	}

	protected String requestAccountLookup(Void... params) {
		Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("userName", activity.infoEdit.getText().toString());
		return HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyAccounts.findByUserName",postParams,false,activity));
	}

	protected void handleAccountLookup(String result) {
		super.onPostExecute(result);
		try {
			
			if (JsonUtil.checkResult(result)) {
				// URL decoding has to come before DES decoding, because the data field arrives
				// percent-encoded.
				String data = URLDecoder.decode(
						JsonUtil.getValue(result, "data"),
						"utf-8");
				String data2 = DESUtil.decode(data, "YOUR_DES_KEY");
				JSONObject object = new JSONObject(data2);
				String phoneMob = object.getString("phoneMob");
				String email = object.getString("email");
				// A contact counts as missing when it is null or the literal text null. The user
				// stays on this screen only when both the phone and the email are missing.
				if((phoneMob == null || phoneMob.equals("null")) && (email == null || email.equals("null"))){
					CustomToast.showToast(activity, "该用户未绑定手机或邮箱", 1000);
				} else {
					Intent it = new Intent(activity, GetBackPassword2.class);
					it.putExtra("nickName", object.getString("nickName"));
					it.putExtra("email", object.getString("email"));
					it.putExtra("phoneMob", object.getString("phoneMob"));
					it.putExtra("userName", activity.infoEdit.getText().toString());
					activity.startActivityForResult(it, 3);
					activity.finish();
				}
				
			} else {
				Toast.makeText(activity, JsonUtil.getValue(result, "msg"),
						Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			// Any failure in decoding or JSON parsing, including a missing key for getString, is
			// only printed, so the user sees no message.
			e.printStackTrace();
		}
	}

	
}
