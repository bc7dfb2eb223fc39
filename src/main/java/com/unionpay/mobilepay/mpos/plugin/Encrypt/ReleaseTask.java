/*
 * Runnable for a worker thread. It waits 100 ms, then asks KeyboardHandler to hide the enlarged
 * key previews.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

/**
 * 按键放开后稍等片刻再收起按键放大提示（在界面线程上，经 KeyboardHandler）。
 */
class ReleaseTask implements Runnable {

	private final PasswordKeyboard keyboard;

	ReleaseTask(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			// If interrupted during the wait, the task returns early and the previews are left
			// showing.
			return;
		}
		keyboard.uiHandler.sendEmptyMessage(KeyboardHandler.MSG_HIDE_KEY_POPUP);
	}
}
