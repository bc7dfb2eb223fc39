/*
 * Opens a root shell only while AppState.rootCheckState is "GETROOT_ISRUN", then sets it to
 * "GETROOT_ISNOTRUN", so later runs do nothing until the state is set back.
 */
package com.unionpay.mobilepay.mpos.Activity;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.RootShell;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class LoadingRootCheckTask implements Runnable {
    final LoadingActivity activity;

    LoadingRootCheckTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppState.rootCheckState.equals("GETROOT_ISRUN")) {
            RootShell.openRootShell();
            AppState.rootCheckState = "GETROOT_ISNOTRUN";
        }
    }
}
