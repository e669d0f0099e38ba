/*
 * Web view client for the About screen that cancels the load of any page whose certificate check
 * fails, so such a page is never shown.
 */
package com.selvira.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 关于页面的WEB显示
 */
class AboutWebViewClient extends WebViewClient {
    final About activity;

    AboutWebViewClient(About activity) {
        super();
        this.activity = activity;
    }

    /**
     * Cancelling the handler stops the load; the activity reference is stored but never read here.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时不加载页面
        handler.cancel();
    }
}
