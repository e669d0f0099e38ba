/*
 * Keeps every link the lottery page follows inside the same web view. Each requested address is
 * loaded here and reported as handled, so the system does not hand it to another app.
 */
package com.selvira.jibaobao.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LotteryWebViewClient extends WebViewClient {
    final ChouJiangActivity activity;

    LotteryWebViewClient(ChouJiangActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
