/*
 * Shows the help centre page in a WebView under a fixed title, with the back button handled by
 * CloseClickListener and page loading by HelpWebViewClient.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

/**
 * 帮助中心界面
 */
public class Help extends Activity {

	private WebView webView;// 浏览器

	private TextView titleText;// 标题

	private ImageView backButton;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		webView = (WebView) findViewById(R.id.WebView);
		titleText = (TextView) findViewById(R.id.tv_user);
		titleText.setText("帮助中心");

		backButton = (ImageView) findViewById(R.id.bind_bank_info_back);

		backButton.setOnClickListener(new CloseClickListener(this));
		// Overview mode with a wide viewport lays the page out at its own width and zooms out to
		// fit; zoom stays off while JavaScript and DOM storage are on.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.loadUrl("http://app.example/help/center");
	}
}
