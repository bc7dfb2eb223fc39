/*
 * Click handler for ReLoginActivity's timeout dialog. The button index is ignored, and the outcome
 * depends only on the activity's password field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ReLoginTimeoutDialogListener implements DialogInterface.OnClickListener {
    final ReLoginActivity activity;

    ReLoginTimeoutDialogListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Identical to ReLoginUnknownErrorDialogListener: the VIEW action string resets plugin state, any other
     * value finishes this activity via ActivityStack.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        // equals is called on the constant, so a null password does not throw and takes the finish
        // path.
        if ("android.intent.action.VIEW".equals(this.activity.password)) {
            PluginInitializer.resetState(this.activity.getApplicationContext());
        } else {
            // finishActivity is given getLocalClassName, the activity's class name relative to its
            // package.
            ActivityStack.finishActivity(this.activity.getLocalClassName());
        }
    }
}
