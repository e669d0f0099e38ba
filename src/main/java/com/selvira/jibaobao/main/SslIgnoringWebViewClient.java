/*
 * Supplies a WebViewClient for User_Deal that answers every SSL certificate error by cancelling
 * the load.
 */
package com.selvira.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslIgnoringWebViewClient extends WebViewClient
{
  final User_Deal activity;

  SslIgnoringWebViewClient(User_Deal activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // cancel() stops the request that raised the error, so the WebView does not show the page.
    handler.cancel();
  }
}
