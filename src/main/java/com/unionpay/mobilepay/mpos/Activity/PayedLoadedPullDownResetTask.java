/*
 * Task for ManagerOrderActivity2 that ends the pull-down state late, after which order-list long
 * presses open delete dialogs again.
 */
package com.unionpay.mobilepay.mpos.Activity;

/**
 * Blocks its thread for 2 seconds, then clears the pull-down flag. Run it off the UI thread.
 */
class PayedLoadedPullDownResetTask implements Runnable{
	final ManagerOrderActivity2 activity;
	PayedLoadedPullDownResetTask(ManagerOrderActivity2 activity){
		this.activity = activity;
	}

	public void run() {
		try {
			// Two seconds here, against three in UnpaidLoadedPullDownResetTask.
			Thread.sleep(2000L);
			PullDownView.PullDown = false;
		} catch (InterruptedException e) {
			// If interrupted, the flag stays set.
			e.printStackTrace();
		}
	}
}
