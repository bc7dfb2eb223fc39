/*
 * Dialog button listener holding the card-manage activity; its onClick body is empty, so a press
 * runs no code here.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CardManageDialogListener implements DialogInterface.OnClickListener {
    final CardManageActivity activity;
    CardManageDialogListener(CardManageActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface arg0, int arg1) {}
}
