/*
 * Supplies the help screen's WebView client, which cancels the load whenever the WebView reports
 * an SSL certificate error, so such pages are not shown.
 */
package com.selvira.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final Help activity;

    HelpWebViewClient(Help activity) {
        super();
        this.activity = activity;
    }

@Override
public void onReceivedSslError(WebView view, SslErrorHandler sslerrorhandler,
                               SslError sslerror) {
    sslerrorhandler.cancel();
}
}
