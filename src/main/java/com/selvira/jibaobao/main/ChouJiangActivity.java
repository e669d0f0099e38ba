/*
 * Hosts a lottery web page for one order. onCreate reads the stored user id and the status and
 * orderId extras, and loads the page only when status is non-empty. Status "0" selects one page
 * path and any other value another, both with userId and orderId as query parameters. Page script
 * calls back into Java through MyJsInterface for sharing and results. Those calls may post message
 * 0 or 1 to a LotteryHandler bound to this activity.
 */
package com.selvira.jibaobao.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.Share;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 抽奖详情
 */
public class ChouJiangActivity extends Activity {
	/**
	 * status and orderId are static, so they outlive this activity and are overwritten by each new
	 * launch.
	 */
	public static String status = "";
	public static String orderId = "";
	Handler handler = new LotteryHandler(this);
	WebView webView;
	String userId;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang);
		webView = (WebView) findViewById(R.id.web_choujiang01);

		findViewById(R.id.iv_miandan_back).setOnClickListener(
				new LotteryCloseClickListener(this));
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		status = getIntent().getStringExtra("status");
		orderId = getIntent().getStringExtra("orderId");
		// Without a status the WebView is never configured or loaded, and the page area stays
		// empty.
		if (status != null && !"".equals(status)) {
			initWebView();
		}
	}

	final void loadPrizeData() {
		new LotteryShareTask(this, this).execute();
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void initWebView() {
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false); // 不支持缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		// JavaScript must be enabled for page script to reach the bridge registered next under the
		// name MyJsInterface.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.addJavascriptInterface(new MyJsInterface(), "MyJsInterface");
		webView.setWebViewClient(new LotteryWebViewClient(this));
		// status is non-empty here, because initWebView is only called after the check in
		// onCreate.
		if (status.equals("0")) {
			url = "http://app.mall.example/Jbbs/guajiangSelect?userId=" + userId + "&orderId="
					+ orderId;
		} else {
			url = "http://app.mall.example/Jbbs/guajiang?userId=" + userId + "&orderId="
					+ orderId;
		}
		webView.loadUrl(url);
	}

	public class MyJsInterface {
		@JavascriptInterface
		public void share(String json) {
			String shareType = JsonUtil.getValue(json, "shareType");
			String shareUrl = JsonUtil.getValue(json, "shareUrl");
			String shareImg = JsonUtil.getValue(json, "shareImg");
			String shareMsg = JsonUtil.getValue(json, "shareMsg");
			String shareTitle = JsonUtil.getValue(json, "shareTitle");

			System.out.println(shareImg);

			// "pengyouquan" shares to the WeChat moments channel and "weixinhaoyou" to a WeChat
			// contact, and both then send message 1. Any other non-empty type copies the trimmed
			// shareUrl to the clipboard.
			if (shareType != null && !"".equals(shareType)) {
				if (shareType.equals("pengyouquan")) {
					Share share = new Share(ChouJiangActivity.this,
							"weixinCircle", shareTitle, shareUrl,
							shareMsg, shareImg);
					share.share(ChouJiangActivity.this,
							SHARE_MEDIA.WEIXIN_CIRCLE, true);
					handler.sendEmptyMessage(1);
				} else if (shareType.equals("weixinhaoyou")) {
					Share share = new Share(ChouJiangActivity.this,
							"weixin", shareTitle, shareUrl, shareMsg,
							shareImg);
					share.share(ChouJiangActivity.this,
							SHARE_MEDIA.WEIXIN, true);
					handler.sendEmptyMessage(1);
				} else {
					// 复制
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					String shareTakelUrl = shareUrl.trim();
					clipboard.setText(shareTakelUrl);
					Toast.makeText(ChouJiangActivity.this, "复制成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@JavascriptInterface
		public void op(String json) {
			String opType = "";
			String msg = "";
			String result = "";

			// With null or empty json all three values stay empty, so result is not "0", neither
			// op type matches, and the call does nothing.
			if (json != null && !"".equals(json)) {
				opType = JsonUtil.getValue(json, "op_type");
				msg = JsonUtil.getValue(json, "msg");
				result = JsonUtil.getValue(json, "result");
			}
			// A result of "0" shows msg as a 1000 ms toast. Otherwise "guajiangYes" sends message
			// 0 and "guajiangNo" shows msg.
			if (result.equals("0")) {
				CustomToast.showToast(ChouJiangActivity.this, msg, 1000);
			} else {
				if (opType.equals("guajiangYes")) {
					handler.sendEmptyMessage(0);
				} else if (opType.equals("guajiangNo")) {
					CustomToast.showToast(ChouJiangActivity.this, msg, 1000);
				}
			}
		}
	}
}
