/*
 * Handles the confirm button of the dialog that LoadingActivationTask shows when activation does
 * not return "0000".
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

import com.dallanex.union.main.IndexActvity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class LoadingActivationDialogListener implements DialogInterface.OnClickListener {
    final LoadingActivationTask task;

    LoadingActivationDialogListener(LoadingActivationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the loading activity was opened with the VIEW action, only plugin state is reset
        // and no screen opens; otherwise IndexActvity becomes the root class, is launched, and the
        // loading activity is finished.
        if ("android.intent.action.VIEW".equals(task.activity.action)) {
            PluginInitializer.resetState(task.activity.getApplicationContext());
        } else {
            LoadingActivity.setRootClass(IndexActvity.class);
            IndexActvity.launch(task.activity);
            ActivityStack.finishActivity(task.activity.getLocalClassName());
        }
    }
}
