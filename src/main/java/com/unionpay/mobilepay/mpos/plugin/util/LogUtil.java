/*
 * Writes an info-level log line under the "CasherCounter" tag only when EnvironmentConfig reports
 * debug mode, and otherwise returns 0 without logging.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.util.Log;

import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;

public class LogUtil {
	public static int log(String message) {
		if (EnvironmentConfig.isDebugMode()) {
			return Log.i("CasherCounter", message);
		}
		return 0;
	}
}
