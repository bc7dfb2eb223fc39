/*
 * Re-runs plugin initialisation on a background thread for the login handler. Unlike
 * LoginCountRetryRunnable it posts no follow-up message, and an AppException is only printed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class LoginRetryRunnable implements Runnable {
	final LoginActivityHandler handler;

	LoginRetryRunnable(LoginActivityHandler loginactivityhandler) {
		this.handler = loginactivityhandler;
	}

	public void run() {
		try {
			PluginInitializer.initPlugin(handler.activity);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
