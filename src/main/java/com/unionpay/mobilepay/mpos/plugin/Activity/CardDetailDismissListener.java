/*
 * Dialog button listener holding the card-detail activity; its onClick body is empty, so a press
 * runs no code here.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CardDetailDismissListener implements DialogInterface.OnClickListener {
    final CardDetailActivity activity;
    CardDetailDismissListener(CardDetailActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface arg0, int arg1) {}
}
