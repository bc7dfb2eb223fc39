/*
 * ManagerOrderActivity2 task that clears the pull-down flag after a delay, after which order-list
 * long presses can open delete dialogs.
 */
package com.unionpay.mobilepay.mpos.Activity;

/**
 * Blocks its thread for 3 seconds, then clears the pull-down flag. Run it off the UI thread.
 */
class UnpaidLoadedPullDownResetTask implements Runnable{
	final ManagerOrderActivity2 activity;
	UnpaidLoadedPullDownResetTask(ManagerOrderActivity2 activity){
		this.activity = activity;
	}

	public void run() {
		try {
			// Three seconds, one more than PayedLoadedPullDownResetTask.
			Thread.sleep(3000L);
			PullDownView.PullDown = false;
		} catch (InterruptedException e) {
			// If interrupted, the flag stays set.
			e.printStackTrace();
		}
	}
}
