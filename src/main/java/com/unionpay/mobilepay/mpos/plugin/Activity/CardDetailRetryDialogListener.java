/*
 * Listener for the 10000 no-network dialog in CardDetailHandler; its empty onClick runs no code of
 * its own.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CardDetailRetryDialogListener implements DialogInterface.OnClickListener {
    final CardDetailHandler handler;
    CardDetailRetryDialogListener(CardDetailHandler handler) {
        this.handler = handler;
    }
    public void onClick(DialogInterface arg0, int arg1) {}
}
