/*
 * Click handler for ReLoginActivity's unknown-error dialog. The button index is not read, so every
 * button takes the same path, chosen by the activity's password field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ReLoginUnknownErrorDialogListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the password field, the application context and the class name that onClick reads.
     */
    final ReLoginActivity activity;

    ReLoginUnknownErrorDialogListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * When password equals the VIEW action string, plugin state is reset; otherwise this activity
     * is finished through ActivityStack by local class name.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        // With the constant on the left, a null password never throws here and leads to the finish
        // branch.
        if ("android.intent.action.VIEW".equals(this.activity.password)) {
            PluginInitializer.resetState(this.activity.getApplicationContext());
        } else {
            ActivityStack.finishActivity(this.activity.getLocalClassName());
        }
    }
}
