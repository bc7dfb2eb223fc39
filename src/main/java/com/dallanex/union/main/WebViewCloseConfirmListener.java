/*
 * Positive action of the close dialog. It dismisses the dialog first, then stops loading and
 * finishes the WebViewActivity through closeWebView.
 */
package com.dallanex.union.main;

import android.content.DialogInterface;

class WebViewCloseConfirmListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseConfirmListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.closeWebView();
    }
}
