/*
 * Background poll that waits for the keypad's main popup to show, then messages the UI thread so
 * that PasswordKeyboard.initialized gets set.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

/**
 * 键盘按键（随机排列的数字键）布置好后在后台等键盘弹出，再经 KeyboardHandler 把键盘标记为已初始化。
 */
class KeyShuffleTask implements Runnable {

	private final PasswordKeyboard keyboard;

	KeyShuffleTask(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void run() {
		// 最多等 1 秒
		for (int i = 0; i < 20; i++) {
			if (keyboard.mainPopup != null && keyboard.mainPopup.isShowing()) {
				break;
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				// An interrupt ends the task without sending the message, so initialized is not
				// set by this run.
				return;
			}
		}
		keyboard.uiHandler.sendEmptyMessage(KeyboardHandler.MSG_KEYBOARD_SHOWN);
	}
}
