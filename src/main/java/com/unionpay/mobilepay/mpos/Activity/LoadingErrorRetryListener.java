/*
 * Retry button for the prompt LoadingHandler shows on message 2; clicking calls navigateNext on
 * the handler's activity.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class LoadingErrorRetryListener implements DialogInterface.OnClickListener {
    final LoadingHandler handler;

    LoadingErrorRetryListener(LoadingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.navigateNext();
    }
}
