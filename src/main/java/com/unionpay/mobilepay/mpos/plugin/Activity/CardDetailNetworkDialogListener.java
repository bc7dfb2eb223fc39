/*
 * Listener for the 9999 no-network dialog in CardDetailHandler; its empty onClick runs no code of
 * its own.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CardDetailNetworkDialogListener implements DialogInterface.OnClickListener {
    final CardDetailHandler handler;
    CardDetailNetworkDialogListener(CardDetailHandler handler) {
        this.handler = handler;
    }
    public void onClick(DialogInterface arg0, int arg1) {}
}
