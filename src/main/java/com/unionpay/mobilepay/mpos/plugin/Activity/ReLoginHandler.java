/*
 * Turns status messages into UI on the re-login screen. Codes 1, 2 and 3 pick an error prompt, and
 * code 7 sets AppState.initFlag when its payload is "0000". Messages are dropped while
 * ReLoginActivity.resumed is false, so nothing is shown over a paused screen. Any other code is
 * ignored.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class ReLoginHandler extends Handler {
    final ReLoginActivity activity;

    ReLoginHandler(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!ReLoginActivity.resumed) {
            return;
        }
        // The cast runs for every message, so obj must be a String or null even for codes that
        // never read it.
        String str = (String) msg.obj;
        switch (msg.what) {
            case 1:
                // An arg1 of 1 selects the specific prompt. Any other arg1, including the default
                // 0 from sendEmptyMessage, falls back to showUnknownError.
                if (msg.arg1 == 1) {
                    this.activity.showPromptDialog(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName()));
                    return;
                } else {
                    this.activity.showUnknownError();
                    return;
                }
            case 2:
                if (msg.arg1 == 1) {
                    this.activity.showTimeoutError();
                    return;
                } else {
                    this.activity.showUnknownError();
                    return;
                }
            case 3:
                if (msg.arg1 == 1) {
                    this.activity.showPromptDialog(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName()));
                    return;
                } else {
                    this.activity.showUnknownError();
                    return;
                }
            case 7:
                if ("0000".equals(str)) {
                    // AppState.initFlag is static and shared, so this marks initialization done
                    // for every reader of AppState, not just this screen.
                    AppState.initFlag = "1";
                    return;
                } else {
                    this.activity.showUnknownError();
                    return;
                }
            default:
                return;
        }
    }
}
