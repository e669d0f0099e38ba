/*
 * Pays an order through WeChat Pay, using parameters that either arrive in the launching intent or
 * come from a server lookup. On the pay button, ready "data" JSON goes straight to
 * launchWeChatPay, while order numbers plus auth ids start PayDomainTask instead. A page in the
 * embedded WebView can hand parameters back through the selviraPay script bridge, which stores
 * them and launches the payment. A receiver registered in initViews and removed in onDestroy waits
 * for PAY_RESULT_ACTION, then opens the success screen with the order id and closes this one.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay_platform extends Activity implements View.OnClickListener {

	private Button payButton;
	private ImageView backImage;
	private TextView priceText;
	private String price;

	private WebView payWebView;
	/**
	 * JSON text holding the WeChat pay fields; it starts as the "data" extra and is replaced by
	 * the script bridge when the bridge returns non-empty data.
	 */
	private String payData;
	private String orderSns, authUserId, authAppId;
	String payUrl;

	private IWXAPI wxApi;
	private String payInfo;
	private String orderId;
	private PayReusltBroadCast payResultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		payData = this.getIntent().getStringExtra("data");
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderId");
		orderSns = getIntent().getStringExtra("orderSns");
		authUserId = getIntent().getStringExtra("authUserId");
		authAppId = getIntent().getStringExtra("authAppId");
		// The API is created on the application context and registered with the app id here,
		// before any pay request can be sent.
		wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();

	}

	private void initViews() {
		payButton = (Button) findViewById(R.id.bt_pay);
		backImage = (ImageView) findViewById(R.id.iv_pay_back);
		priceText = (TextView) findViewById(R.id.tv_pay_money);
		payButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		// A missing price shows 0; a present price must parse as a double.
		if (StringUtils.isNotEmpty(price)) {
			priceText.setText(StringUtils.subZeroAndDot(StringUtils
					.getDoubletoString(Double.valueOf(price))));
		} else {
			priceText.setText("0");
		}
		payWebView = (WebView) findViewById(R.id.wv_platform);
		payWebView.getSettings().setJavaScriptEnabled(true);
		// Script on loaded pages can call selviraPay.payResult; only methods annotated with
		// @JavascriptInterface are reachable from it.
		payWebView.addJavascriptInterface(new MyJavaScriptInterface(),
				"selviraPay");
		payWebView.setWebViewClient(new WebViewClient());
		payResultReceiver = new PayReusltBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAY_RESULT_ACTION);
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(payResultReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pay_back:
			finish();
			break;
		case R.id.bt_pay:
			PromptManager.showProgressDialog(this);
			// The server lookup is chosen only when no pay data was passed but all three
			// identifiers were; pay data that is present goes straight to WeChat.
			if (StringUtils.isEmpty(payData) && StringUtils.isNotEmpty(orderSns)
					&& StringUtils.isNotEmpty(authUserId) && StringUtils.isNotEmpty(authAppId)) {
				requestPayParams();
			} else if (StringUtils.isNotEmpty(payData)) {
				launchWeChatPay();
			}
			break;
		}

	}

	private static final String PAY_RESULT_ACTION = "com.selvira.jibaobao.PayReusltBroadCast";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payResultReceiver);
	}

	class MyJavaScriptInterface {

		@JavascriptInterface
		public void payResult(String payResult) {
			String data = JsonUtil.getValue(payResult, "data");
			String msg = JsonUtil.getValue(payResult, "msg");
			if (!StringUtils.isEmpty(data)) {
				payData = data;
			}
			PromptManager.closeProgressDialog();
			launchWeChatPay();
		}
	}

	public class PayReusltBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
        Intent in = new Intent();
        in.setClass(getApplicationContext(),
                BuyGoodsSuccessActivity.class);
        in.putExtra("orderId", orderId);
        startActivity(in);
        Pay_platform.this.finish();
		}

	}

	/**
	 * Builds the pay-page query from the order numbers and auth ids, with both flags set to false.
	 * The pay channel id is added only when isWXPay is true, and the query is then loaded under
	 * payUrl.
	 */
	void loadPayPage(boolean isWXPay) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderSns", orderSns);
		params.put("shouyi", String.valueOf(false));
		params.put("chongzhi", String.valueOf(false));
		params.put("authUserId", authUserId);
		params.put("authAppId", authAppId);
		if (isWXPay) {
			params.put("payChannelId", String.valueOf(4));
		}
		params.put("srcApp", "selvira-jibaobao-android");
		payWebView.loadUrl(payUrl + "?" + buildQuery(params));
	}

	/**
	 * Joins the entries as key=value&, skipping empty values and the text "null" in any letter
	 * case, then drops the final '&'. For example, orderSns=A1 and authUserId="" give orderSns=A1.
	 * HashMap iteration decides the parameter order.
	 */
	private String buildQuery(Map<String, String> params) {
		StringBuffer strBuffer = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			Set<Entry<String, String>> paraEntrys = params.entrySet();
			for (Map.Entry<String, String> e : paraEntrys) {
				String key = e.getKey();
				String value = e.getValue();
				if (!value.equals("") && !"null".equalsIgnoreCase(value)) {
					strBuffer.append(key + "=" + value + "&");
				}
			}
		}
		return strBuffer.substring(0, strBuffer.length() - 1);
	}

	private void requestPayParams() {
		new PayDomainTask(this, this).execute();
	}
	
	/**
	 * Reads seven fields from payData and sends them as a PayReq. If parsing stops at a missing
	 * key, the later fields stay empty, and the check below rejects the request with a toast.
	 */
	public void launchWeChatPay() {
		if (StringUtils.isEmpty(payData)) {
			PromptManager.showToast(this, "支付参数缺失！请重试");
			return;
		}
		String appId = "", noncestr = "", packageValue = "", partnerId = "", prepayId = "", sign = "", timestamp = "";
		try {
			JSONObject result = new JSONObject(payData);
			appId = result.getString("appid");
			noncestr = result.getString("noncestr");
			packageValue = result.getString("package");
			partnerId = result.getString("partnerid");
			prepayId = result.getString("prepayid");
			sign = result.getString("sign");
			timestamp = result.getString("timestamp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(noncestr)
				|| StringUtils.isEmpty(packageValue)
				|| StringUtils.isEmpty(partnerId)
				|| StringUtils.isEmpty(prepayId) || StringUtils.isEmpty(sign)
				|| StringUtils.isEmpty(timestamp)) {
			PromptManager.closeProgressDialog();
			PromptManager.showToast(this, "支付参数缺失！请重试");
			return;
		}

		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.packageValue = packageValue;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;
		wxApi.sendReq(req);
		PromptManager.closeProgressDialog();
	}

}
