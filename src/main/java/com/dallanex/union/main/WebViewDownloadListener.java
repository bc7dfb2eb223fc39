/*
 * Sends WebView downloads out to the system. Each download's URL, user agent, content disposition,
 * MIME type and length are logged. Then an ACTION_VIEW intent is started on the URL so that
 * another app handles it. If no app handles the URI, startActivity throws
 * ActivityNotFoundException.
 */
package com.dallanex.union.main;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dallanex.creditcard.android.util.Logger;

class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Logger.logTagged("tag", "url=" + url);
        Logger.logTagged("tag", "userAgent="
                + userAgent);
        Logger.logTagged("tag", "contentDisposition="
                + contentDisposition);
        Logger.logTagged("tag", "mimetype="
                + mimetype);
        Logger.logTagged("tag", "contentLength="
                + contentLength);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
