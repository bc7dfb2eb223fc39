/*
 * Listener for a LoadingActivity dialog button whose onClick takes no action, so the click has no
 * effect of its own.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class LoadingCancelDialogListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;

    LoadingCancelDialogListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
