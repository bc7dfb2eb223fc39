/*
 * Runs PluginInitializer.initPlugin with the order activity as context on whatever thread runs it,
 * discarding the result string; an AppException only prints its stack trace.
 */
package com.unionpay.mobilepay.mpos.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ManagerOrderRetryTask implements Runnable {
    final ManagerOrderResultCallback listener;

    ManagerOrderRetryTask(ManagerOrderResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            PluginInitializer.initPlugin(listener.activity);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
}
