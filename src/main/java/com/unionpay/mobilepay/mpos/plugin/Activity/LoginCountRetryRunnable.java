/*
 * After a "3022" login reply, re-initialises the plugin off the UI thread. Then, while loginFlag
 * is below 1, it posts 12387 to retry the login and raises the flag, so no further retries are
 * posted once the flag reaches 1.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class LoginCountRetryRunnable implements Runnable {
	final LoginActivityHandler handler;

	LoginCountRetryRunnable(LoginActivityHandler loginactivityhandler) {
		this.handler = loginactivityhandler;
	}

	public void run() {
		try {
			PluginInitializer.initPlugin(handler.activity);
			if (this.handler.activity.loginFlag < 1) {
				this.handler.sendEmptyMessage(12387);
				this.handler.activity.loginFlag++;
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
