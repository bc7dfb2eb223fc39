/*
 * Background job that makes sure the plugin is initialized and reports the outcome to the
 * activity's mainHandler. With an existing AppState.sessionInfo it posts code 7 with an empty
 * payload. Otherwise it calls PluginInitializer.initPlugin. It maps "http_state_error" to 1 and
 * "http_state_timeout" to 2. A "0000" result posts 7 carrying that result.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class SerialCheckTask implements Runnable {
    final ReLoginActivity activity;

    SerialCheckTask(ReLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare lets code on this worker thread create Handlers. It sits outside the try
        // and throws if the thread already has a looper, so each run needs a fresh thread.
        Looper.prepare();
        Context context = this.activity.getWindow().getContext();
        // The private "configure" preferences file holds the persisted pluginSerialNo that
        // AppState.pluginSerialNo mirrors in memory.
        final SharedPreferences appConfig = context.getSharedPreferences("configure", Context.MODE_PRIVATE);
        try {
            if (AppState.sessionInfo != null) {
                Message message = new Message();
                message.what = 7;
                message.obj = "";
                activity.mainHandler.sendMessage(message);
            } else {
                String initPluginResult = PluginInitializer.initPlugin(context);
                // "0008" clears the serial number (stored and in memory) and initializes once
                // more; the second call's result is then handled like any other.
                if ("0008".equals(initPluginResult)) {
                    // Clear the stored serial number and initialize again
                    SharedPreferences.Editor editor = appConfig.edit();
                    editor.putString("pluginSerialNo", "");
                    // commit writes synchronously, so the cleared serial number is stored before
                    // initPlugin runs again.
                    editor.commit();
                    AppState.pluginSerialNo = "";
                    initPluginResult = PluginInitializer.initPlugin(context);
                }
                // Any other result, such as a second "0008" or an unlisted code, posts nothing.
                // Exceptions are printed and also post nothing.
                if ("http_state_error".equals(initPluginResult)) {
                    activity.mainHandler.sendEmptyMessage(1);
                } else if ("http_state_timeout".equals(initPluginResult)) {
                    activity.mainHandler.sendEmptyMessage(2);
                } else if ("0000".equals(initPluginResult)) {
                    Message message = new Message();
                    message.what = 7;
                    message.obj = initPluginResult;
                    activity.mainHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
