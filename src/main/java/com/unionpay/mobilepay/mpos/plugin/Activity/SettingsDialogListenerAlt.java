package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class SettingsDialogListenerAlt implements DialogInterface.OnClickListener {
    final ReLoginActivity activity;

    SettingsDialogListenerAlt(ReLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Identical to SettingsDialogListener: the VIEW action string resets plugin state, any other
     * value finishes this activity via ActivityStack.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        if ("android.intent.action.VIEW".equals(this.activity.password)) {
            PluginInitializer.resetState(this.activity.getApplicationContext());
        } else {
            ActivityStack.finishActivity(this.activity.getLocalClassName());
        }
    }
}
