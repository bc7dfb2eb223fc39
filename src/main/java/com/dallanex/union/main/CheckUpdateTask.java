/*
 * Runnable that logs the start of an update check, sets the shared AppState.updateCheckStarted
 * flag, then asks UpdateChecker to check for updates using the index activity.
 */
package com.dallanex.union.main;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.util.UpdateChecker;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

final class CheckUpdateTask implements Runnable {
	final IndexActvity activity;

	CheckUpdateTask(IndexActvity activity) {
		this.activity = activity;
	}

	public void run() {
		Logger.logMessage("开始检查更新");
		AppState.updateCheckStarted = true;
		UpdateChecker.checkUpdate(activity, true);
	}
}
