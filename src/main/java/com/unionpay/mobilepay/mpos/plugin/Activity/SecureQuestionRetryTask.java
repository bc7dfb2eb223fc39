/*
 * Runnable the handler starts when the security question reply has code 3022; it reruns plugin
 * initialization for the activity and prints any AppException instead of passing it on.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class SecureQuestionRetryTask implements Runnable {
    final FindPasswordHandler handler;

    SecureQuestionRetryTask(FindPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            PluginInitializer.initPlugin(handler.activity);
            return;
        } catch (AppException exception) {
            exception.printStackTrace();
            return;
        }
    }
}
