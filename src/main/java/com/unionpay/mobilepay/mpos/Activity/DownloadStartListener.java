/*
 * Turns a WebView download request into a view request for another app. The five download
 * parameters are logged, and then the URL is opened with an ACTION_VIEW intent from the owning
 * activity.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dallanex.creditcard.android.util.Logger;

class DownloadStartListener implements DownloadListener {
  private final Activity activity;

  DownloadStartListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    Logger.logTagged("tag", "url=" + url);
    Logger.logTagged("tag", "userAgent=" + userAgent);
    Logger.logTagged("tag", "contentDisposition=" + contentDisposition);
    Logger.logTagged("tag", "mimetype=" + mimetype);
    Logger.logTagged("tag", "contentLength=" + contentLength);

    // The download URL is opened by whatever app handles it. The mimetype and length are only
    // logged, not passed on.
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

    activity.startActivity(intent);
  }
}
