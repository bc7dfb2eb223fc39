/*
 * OrderHandler's delayed reset of the shared PullDownView.PullDown flag; until it runs, long
 * presses on either order list are swallowed.
 */
package com.unionpay.mobilepay.mpos.Activity;

/**
 * Clears the static PullDownView.PullDown flag after 2 s. An interrupt leaves it set.
 */
class ListRefreshPullDownResetTask implements Runnable {

	final OrderHandler activity;
	
	ListRefreshPullDownResetTask(OrderHandler activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// sleep keeps the thread busy for the whole delay, so do not run this on the UI
			// thread.
			Thread.sleep(2000L);
			PullDownView.PullDown = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
