/*
 * Turns messages from LoadingInitRunnable and the splash delay into UI steps on the handler's
 * thread. Messages are dropped unless LoadingActivity.isForeground2 is set, so a result arriving
 * while the screen is away shows no dialog and starts nothing. Codes 1 and 2 show the same network
 * prompt and differ only in their retry listener; 3 moves on to activation; 1393 continues past
 * the splash with the activity's stored task.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Handler;
import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!LoadingActivity.isForeground2) {
            return;
        }

        switch (message.what) {
            case 1:
                PluginUiUtils.showConfirmDialog(activity,
                        activity.getString(R.string.network_not_connected_loading), "",
                        activity.getString(R.string.affirm), "", new LoadingTimeoutRetryListener(this),
                        null, false);
                break;
            case 2:
                PluginUiUtils.showConfirmDialog(activity,
                        activity.getString(R.string.network_not_connected_loading), "",
                        activity.getString(R.string.affirm), "", new LoadingErrorRetryListener(this),
                        null, false);
                break;
            case 3:
                // A non-empty activation code skips the activation request: state becomes "1" and
                // launch data is processed at once; a null or empty code starts
                // LoadingActivationTask instead.
                if (AppState.activationCode != null && !"".equals(AppState.activationCode)) {
                    AppState.activationState = "1";
                    activity.processLaunchData();
                } else {
                    new LoadingActivationTask(activity, activity.getApplicationContext()).execute("");
                }
                break;
            case 1393:
                Logger.logMessage("等待时间到进入下一步");
                activity.proceedAfterSplash(activity.task);
                break;
        }
    }
}
