/*
 * Click listener for a guide-screen dialog's cancel button; its onClick takes no action, so the
 * click adds no behaviour of its own.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class GuideCancelDialogListener implements DialogInterface.OnClickListener {
    final GuideActivity activity;

    GuideCancelDialogListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
