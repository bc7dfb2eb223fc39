/*
 * Reload button handler. It calls reloadPage, which skips a null WebView.
 */
package com.dallanex.union.main;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewReloadClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadPage();
    }
}
