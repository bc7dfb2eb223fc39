/*
 * Dialog button listener that finishes the activity, reached through the handler that created it,
 * once the reset success dialog is confirmed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final FindPasswordHandler handler;

    FinishOnClickListener(FindPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
