/*
 * Background job that waits three seconds and then clears the static PullDownView.PullDown flag;
 * if the wait is interrupted, the flag stays set and only the stack trace is printed.
 */
package com.unionpay.mobilepay.mpos.Activity;

class PullDownResetLongTask implements Runnable {

	final OrderHandler activity;
	
	PullDownResetLongTask(OrderHandler activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000L);

			PullDownView.PullDown = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
