package com.selvira.jibaobao.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslIgnoringWebViewClient extends WebViewClient
{
  final User_Deal activity;

  SslIgnoringWebViewClient(User_Deal paramUser_Deal)
  {
    super();
    this.activity = paramUser_Deal;
  }

  @Override
  public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    paramSslErrorHandler.cancel();
  }
}
