/*
 * Back button handler. It steps the WebView back one page if it can; otherwise nothing happens,
 * unlike the back key.
 */
package com.dallanex.union.main;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBackInWebView();
    }
}
