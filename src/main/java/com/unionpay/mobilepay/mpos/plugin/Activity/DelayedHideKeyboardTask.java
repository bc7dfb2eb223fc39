/*
 * Waits two seconds on whatever thread runs it, then sends message 9 to the activity's handler,
 * which RegisterHandler handles by hiding the soft keyboard.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

class DelayedHideKeyboardTask implements Runnable {
	final RegisterActivity activity;

	DelayedHideKeyboardTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000L);
			this.activity.handler.sendEmptyMessage(9);

		} catch (InterruptedException interruptedException) {
			interruptedException.printStackTrace();
			return;
		}
	}
}
