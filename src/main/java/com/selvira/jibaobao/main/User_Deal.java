/*
 * Shows the user service agreement: it sets the title, gives the back button a listener built with
 * this activity, configures a WebView and loads the agreement page from the server.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class User_Deal extends Activity {

	private WebView webView;

	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		webView = (WebView) this.findViewById(R.id.WebView);
		titleText = (TextView) this.findViewById(R.id.tv_user);
		titleText.setText("用户服务协议");

		backButton = (ImageView) this.findViewById(R.id.bind_bank_info_back);
		backButton.setOnClickListener(new FinishOnClickListener(this));

		// Wide viewport together with overview mode lays the page out at its own width and zooms
		// out to fit the screen, and zoom is turned off.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);

		// JavaScript and DOM storage are enabled so scripted pages can run inside the view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebViewClient(new SslIgnoringWebViewClient(this));
		webView.loadUrl("http://app.portal.example/Jbbs/notice");
	}
}
