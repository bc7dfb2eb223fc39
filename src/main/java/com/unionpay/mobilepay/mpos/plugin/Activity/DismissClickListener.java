/*
 * Cancels the dialog whose button was clicked and does nothing else.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * 取消按钮监听器
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final PluginCustomDialogActivity activity;

    DismissClickListener(final PluginCustomDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
