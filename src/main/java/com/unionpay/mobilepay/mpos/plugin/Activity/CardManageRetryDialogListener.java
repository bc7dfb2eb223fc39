/*
 * Listener for the 10000 no-network dialog in CardManageHandler; its empty onClick runs no code of
 * its own.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CardManageRetryDialogListener implements DialogInterface.OnClickListener {
    final CardManageHandler handler;
    CardManageRetryDialogListener(CardManageHandler handler) {
        this.handler = handler;
    }
    public void onClick(DialogInterface arg0, int arg1) {}
}
