/*
 * Holds the FindPasswordActivity it was made for. onClick uses only the dialog it receives and
 * calls cancel rather than dismiss, whichever button was pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Cancels the dialog, so its cancel listener, if one is set, runs as well.
 */
class FindPasswordMessageDialogListener implements DialogInterface.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordMessageDialogListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
