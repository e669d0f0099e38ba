/*
 * Shows the "about us" page inside a WebView. The help layout is inflated, the back arrow closes
 * the screen through FinishClickListener, and the title is set. The WebView is then configured for
 * overview mode, a wide viewport, no zoom, and JavaScript with DOM storage enabled, before a fixed
 * page is loaded through AboutWebViewClient.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class About extends Activity {
	private WebView webView ;
	private ImageView backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		webView = (WebView) findViewById(R.id.WebView);
		backButton = (ImageView)findViewById(R.id.bind_bank_info_back);
		
		backButton.setOnClickListener(new FinishClickListener(this));
		titleView = (TextView)findViewById(R.id.tv_user);
		titleView.setText("关于我们");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true); // 启用支持javascript
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl("http://app.shop.example/app/about");// 加载需要显示的网页
		// Drops the object registered under this name, so scripts in the loaded page cannot call
		// into it.
		webView.removeJavascriptInterface("searchBoxJavaBredge_");// 移除searchBoxJavaBredge_接口
	}
}
