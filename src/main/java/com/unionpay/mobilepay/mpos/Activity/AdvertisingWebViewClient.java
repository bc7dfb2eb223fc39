/*
 * Keeps link clicks inside the advertising WebView. Each requested URL is loaded into the same
 * view, and then the default WebViewClient answer is returned.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertisingWebViewClient extends WebViewClient {
  final AdvertisingInfoActivity advertisingInfoActivity;

  AdvertisingWebViewClient(AdvertisingInfoActivity activity) {
    advertisingInfoActivity = activity;
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return super.shouldOverrideUrlLoading(view, url);
  }
}
