/*
 * Background job, started by ResponseHandler after a special error code, that reinitializes the
 * plugin with the handler's activity. If this fails, it only prints the AppException.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ValidateRetryTask implements Runnable {
    final ResponseHandler task;

    ValidateRetryTask(ResponseHandler responseHandler) {
        this.task = responseHandler;
    }

    public void run() {
        try {
            PluginInitializer.initPlugin(this.task.activity);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
}
