/*
 * Exits through ActivityStack using the class name of the activity owned by the given
 * UpdateHandler; UpdateHandler attaches it to the "no new version" confirm dialog.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

/**
 * 退出按钮监听器
 */
class ExitOnClickListener implements DialogInterface.OnClickListener {
    final UpdateHandler handler;
    ExitOnClickListener(final UpdateHandler handler2) {
        this.handler = handler2;
    }
    public void onClick(DialogInterface dialog, int which) {
        ActivityStack.exit(handler.activity.getLocalClassName());
    }
}
