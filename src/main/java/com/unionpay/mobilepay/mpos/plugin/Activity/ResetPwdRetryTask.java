/*
 * Runnable the handler starts after a 3022 reset reply; it reruns plugin initialization for the
 * activity and prints any AppException.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ResetPwdRetryTask implements Runnable {
	final FindPasswordHandler handler;

	ResetPwdRetryTask(FindPasswordHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			PluginInitializer.initPlugin(handler.activity);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
