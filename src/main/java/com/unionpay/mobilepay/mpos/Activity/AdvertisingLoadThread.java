package com.unionpay.mobilepay.mpos.Activity;

import android.webkit.WebView;

class AdvertisingLoadThread extends Thread {
  final AdvertisingInfoActivity advertisingInfoActivity;
  private final WebView webView;
  private final String url;

  AdvertisingLoadThread(AdvertisingInfoActivity activity, WebView webView, String url) {
    advertisingInfoActivity = activity;
    this.webView = webView;
    this.url = url;
  }

  /**
   * Code 0 is sent to the handler before the URL starts loading. A WebView may only be used on
   * the UI thread, so the load is posted there.
   */
  public void run() {

	  advertisingInfoActivity.handler.sendEmptyMessage(0);
    this.webView.post(new Runnable() {
      public void run() {
        webView.loadUrl(url);
      }
    });
  }
}
