/*
 * Fetches the freight charge for the activity's goods and address and stores it as a double. It
 * then shows the charge formatted and recalculates the order total using the current earnings and
 * recharge selections. Any exception is caught and printed.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class ShippingFeeTask extends  JBBAsyncTask {
	final WriteGoodsOrderActivity activity;
	
	ShippingFeeTask(WriteGoodsOrderActivity activity, Context context){
		super(context);
		this.activity =  activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestShippingFee((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		applyShippingFee((String) result);
	}

	protected String requestShippingFee(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		// Both ids are read from the activity when the task runs. addressId is the value
		// AddressTask assigns.
		map.put("goodsId", activity.goodsId);
		map.put("addressId", activity.addressId);
		String param = PostUtil.createParams(
				"MyOrders.getYunFei", map, false, activity);
		String result = HttpClient.post("http://api.mall.example/service/call", param);
		return result;
	}

	protected void applyShippingFee(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String data = String.valueOf(JsonUtil.getValue(result, "data"));
				// data must be numeric text such as "12.5". Text like "null" makes parseDouble
				// throw into the catch below, so freight, its label and the total all stay as they
				// were.
				activity.freight = Double.parseDouble(data);
				activity.freightText.setText(StringUtils.getBigDecimal(data));
				// The total is recomputed only after freight is stored, so it already includes the
				// new charge.
				activity.calculateTotal(activity.earningsChecked, activity.rechargeChecked);

			} else {
				System.out.println("error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
