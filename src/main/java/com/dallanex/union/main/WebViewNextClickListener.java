/*
 * Forward button handler. It advances the WebView one page when forward history exists and
 * otherwise does nothing.
 */
package com.dallanex.union.main;

import android.view.View;

class WebViewNextClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewNextClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goForwardInWebView();
    }
}
