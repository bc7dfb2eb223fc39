/*
 * Handles an update dialog button in the same way as UpdateActionClickListener. With the VIEW
 * action it resets the plugin state through PluginInitializer; with any other action it exits
 * through ActivityStack by local class name.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

/**
 * 更新操作监听器
 */
class UpdateActionDialogListener implements DialogInterface.OnClickListener {
    final PluginCustomDialogActivity activity;

    UpdateActionDialogListener(final PluginCustomDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * getAction may be null; the constant-first equals then sends control to the ActivityStack
     * exit.
     */
    public void onClick(DialogInterface dialog, int which) {
        if ("android.intent.action.VIEW".equals(activity.getIntent().getAction())) {
            PluginInitializer.resetState(activity.getApplicationContext());
        } else {
            ActivityStack.exit(activity.getLocalClassName());
        }
    }
}
