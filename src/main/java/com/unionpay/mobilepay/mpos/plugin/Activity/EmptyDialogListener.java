/*
 * Dialog button handler for the add-card screen whose click does nothing, leaving both the dialog
 * and the activity untouched.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final AddCardActivity activity;

    EmptyDialogListener(AddCardActivity addCardActivity) {
        this.activity = addCardActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
