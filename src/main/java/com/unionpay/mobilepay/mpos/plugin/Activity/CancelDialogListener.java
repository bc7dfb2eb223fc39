/*
 * Handles a dialog button on the re-login screen by cancelling that dialog, whichever button was
 * pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ReLoginActivity activity;

    CancelDialogListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
