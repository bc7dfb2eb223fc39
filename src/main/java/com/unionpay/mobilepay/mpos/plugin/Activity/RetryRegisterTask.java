/*
 * Runs on its own thread after registration returns a special error code. It reinitialises the
 * plugin through PluginInitializer, while the handler leaves busy as it was. An AppException is
 * printed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class RetryRegisterTask implements Runnable {
	final RegisterHandler handler;

	RetryRegisterTask(RegisterHandler registerHandler) {
		this.handler = registerHandler;
	}

	@Override
	public void run() {
		try {
			PluginInitializer.initPlugin(this.handler.activity);
			return;
		} catch (AppException appException) {
			appException.printStackTrace();
		}
	}
}
