/*
 * Handles an update dialog button. When the activity was started with the VIEW action it resets
 * the plugin state through PluginInitializer; otherwise it exits through ActivityStack using the
 * activity's local class name.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

/**
 * 更新操作对话框按钮监听器
 *
 */
class UpdateActionClickListener implements DialogInterface.OnClickListener {
    final PluginCustomDialogActivity activity;

    UpdateActionClickListener(final PluginCustomDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The intent action is read at click time, so the choice follows the intent the activity
        // holds when the button is pressed.
        if ("android.intent.action.VIEW".equals(activity.getIntent().getAction())) {
            PluginInitializer.resetState(activity.getApplicationContext());
        } else {
            ActivityStack.exit(activity.getLocalClassName());
        }
    }
}
