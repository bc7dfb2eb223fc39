/*
 * Performs plugin initialization on a background thread for LoadingActivity and reports the
 * outcome only through the activity's handler. When a session id already exists, no initialization
 * is done and message 3 is sent at once. Otherwise initPlugin runs, with one retry after clearing
 * the serial number on "0008", and the result string is mapped: "http_state_error" to 2, "0000" to
 * 3 after loading the bank list, and every other result to 1.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.Entity.BinBankBean;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class LoadingInitRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingInitRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Attaches a Looper to this worker thread before any initialization code runs; run never
        // calls Looper.loop().
        Looper.prepare();
        Context context = activity.getWindow().getContext();
        SharedPreferences mSettings = context.getSharedPreferences("configure", Context.MODE_PRIVATE);
        try {
            if (!ValidateUtils.isBlank(AppState.sessionId)) {
                Logger.logMessage("session不为空，不进行初始化" + AppState.sessionId);
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                message.setData(bundle);
                // Sending through the handler moves the next step onto the handler's thread; the
                // empty bundle carries no data.
                activity.handler.sendMessage(message);
                return;
            }

            Logger.logMessage("session为空，重新初始化");
            String aLoadingResult = PluginInitializer.initPlugin(context);
            LogUtil.log("aLoadingResult---->" + aLoadingResult);

            // On "0008" the serial number is blanked (stored and in memory), so the second init
            // starts without it; its result is then handled like any other.
            if ("0008".equals(aLoadingResult)) {
                // Clear the stored serial number and initialize again
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putString("pluginSerialNo", "");
                editor.commit();
                AppState.pluginSerialNo = "";

                aLoadingResult = PluginInitializer.initPlugin(context);
            }
            // Timeout, no-network and unrecognized results all map to 1, whose retry calls
            // navigateNext just as 2 does; only http_state_error uses 2.
            if ("http_state_error".equals(aLoadingResult)) {
                activity.handler.sendEmptyMessage(2);
            } else if ("http_state_timeout".equals(aLoadingResult)) {
                activity.handler.sendEmptyMessage(1);
            } else if ("http_state_nonet".equals(aLoadingResult)) {
                activity.handler.sendEmptyMessage(1);
            } else if ("0000".equals(aLoadingResult)) {
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                message.setData(bundle);
                // The bank list is loaded before message 3 is sent, so it is already in place when
                // the handler continues with activation.
                BinBankBean.loadBankList(activity);
                activity.handler.sendMessage(message);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Any exception prints a stack trace and sends 1 so the prompt is shown.
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
