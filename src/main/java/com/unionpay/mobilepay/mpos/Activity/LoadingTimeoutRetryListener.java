/*
 * Retry button for the network prompt LoadingHandler shows on message 1; clicking calls
 * navigateNext on the handler's activity.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class LoadingTimeoutRetryListener implements DialogInterface.OnClickListener {
    final LoadingHandler handler;

    LoadingTimeoutRetryListener(LoadingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.navigateNext();
    }
}
