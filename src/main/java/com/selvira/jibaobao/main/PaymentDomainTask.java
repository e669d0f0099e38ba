/*
 * Requests "Configs.domain" with no parameters and builds the order activity's payUrl from the
 * response. payUrl is the data object's payment_domain followed directly by its payment_url, with
 * no separator.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class PaymentDomainTask extends JBBAsyncTask {
	final WriteGoodsOrderActivity activity;
	
	PaymentDomainTask(WriteGoodsOrderActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPaymentDomain((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyPaymentDomain((String) result);
	}

	protected String requestPaymentDomain(Void...params) {
		Map<String, String> map = new HashMap<String, String>();
		String param = PostUtil.createParams(
				"Configs.domain", map, false, activity);

		return HttpClient.post("http://api.mall.example/service/call", param);
	}

	protected void applyPaymentDomain(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			String data = JsonUtil.getValue(result, "data");
			// String.valueOf turns a missing field into the text "null", so a missing domain with
			// path "B" gives "nullB" instead of throwing. For example, "A" and "B" give "AB". A
			// failed check leaves payUrl unchanged.
			activity.payUrl = String.valueOf(JsonUtil.getValue(data,
					"payment_domain"))
					+ String.valueOf(JsonUtil.getValue(data, "payment_url"));
		}
	}
}
