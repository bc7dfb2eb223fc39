/*
 * Cancels the clicked dialog on the re-login screen, whichever button was pressed, exactly as
 * CancelDialogListener does.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ReLoginActivity activity;

    DismissDialogListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
