/*
 * Close button handler. It always asks for confirmation through showCloseDialog, even when the
 * page history could go back.
 */
package com.dallanex.union.main;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCloseDialog();
    }
}
