/*
 * Background job that reinitializes the plugin and then asks loginHandler, through message 12387,
 * to resubmit the login. It allows only one resubmission.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class RetryTask implements Runnable {
    final ReLoginActivity activity;

    RetryTask(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            PluginInitializer.initPlugin(this.activity);
            // retryCount is checked and then bumped after posting. For example, from 0 the first
            // run posts and sets it to 1, and later runs only reinitialize.
            if (this.activity.retryCount < 1) {
                this.activity.loginHandler.sendEmptyMessage(12387);
                ReLoginActivity reLoginActivity = this.activity;
                reLoginActivity.retryCount++;
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
}
