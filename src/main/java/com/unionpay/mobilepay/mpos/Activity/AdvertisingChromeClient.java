/*
 * Tells the advertising screen when its page has fully loaded. When progress reaches 100, the
 * activity's handler gets message 1, and then the normal progress handling runs.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdvertisingChromeClient extends WebChromeClient {
  final AdvertisingInfoActivity advertisingInfoActivity;

  AdvertisingChromeClient(AdvertisingInfoActivity activity) {
    advertisingInfoActivity = activity;
  }

  public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress == 100)
    	advertisingInfoActivity.handler.sendEmptyMessage(1);
    super.onProgressChanged(view, newProgress);
  }
}
