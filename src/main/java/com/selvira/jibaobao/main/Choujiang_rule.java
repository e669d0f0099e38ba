/*
 * Shows a rules page inside a WebView under a fixed title, reusing the help layout. The back image
 * gets its own close listener, and the page is loaded once when the activity is created.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class Choujiang_rule extends Activity {
	private WebView webView;
	private ImageView backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		webView = (WebView)findViewById(R.id.WebView);
        backButton = (ImageView)findViewById(R.id.bind_bank_info_back);
        backButton.setOnClickListener(new RuleCloseClickListener(this));
        titleView = (TextView)findViewById(R.id.tv_user);
        titleView.setText("抽奖规则");
        
        // Overview mode plus a wide viewport fit the page to the screen width, and zoom is turned
        // off. JavaScript and DOM storage are on so that scripted pages using local storage can
        // run.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
		// Set before loadUrl so that RuleWebViewClient already handles the first request.
		webView.setWebViewClient(new RuleWebViewClient(this));
		
		webView.loadUrl("http://app.shop.example/Jbbs/choujiangRule");
	}

}
