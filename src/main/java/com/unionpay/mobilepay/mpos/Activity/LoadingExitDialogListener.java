/*
 * Exit button for a LoadingActivity dialog: it logs a warning, resets plugin state with the
 * application context, then finishes the activity, so the reset happens while the activity still
 * exists.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class LoadingExitDialogListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;

    LoadingExitDialogListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.logWarning("退出程序");
        PluginInitializer.resetState(activity.getApplicationContext());
        activity.finish();
    }
}
