/*
 * Polls the host activity every 200 ms on a daemon thread; once the activity is finishing, it
 * posts a close-keyboard message to the keyboard's UI handler and ends.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.app.Activity;

/**
 * 安全键盘的看门狗：键盘打开期间监视宿主界面，界面结束时关闭键盘并放开键盘占用标志，
 * 以免键盘窗口泄漏、下次再也打不开。输入提交或键盘关闭时 stopWatching()。
 */
class WatchdogThread extends Thread {

	private final PasswordKeyboard keyboard;
	/**
	 * Volatile so that the loop sees a clear made by stopWatching on another thread without
	 * locking.
	 */
	private volatile boolean watching = true;

	WatchdogThread(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
		setDaemon(true);
	}

	void stopWatching() {
		watching = false;
		// The interrupt wakes a sleeping loop at once, so the thread ends without waiting out the
		// 200 ms.
		interrupt();
	}

	@Override
	public void run() {
		while (watching) {
			if (keyboard.context instanceof Activity && ((Activity) keyboard.context).isFinishing()) {
				keyboard.uiHandler.sendEmptyMessage(KeyboardHandler.MSG_CLOSE_KEYBOARD);
				return;
			}
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
