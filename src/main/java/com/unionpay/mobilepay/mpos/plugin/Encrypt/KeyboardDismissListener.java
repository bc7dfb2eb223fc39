/*
 * Dismiss callback of the keypad's main popup. It runs once for each close of that popup.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.widget.PopupWindow;

/**
 * 键盘弹窗关闭（关闭键、返回键或点在弹窗外）即完成一次输入：交给 PasswordKeyboard.commitInput
 * 加密已输入的内容、回调调用方并放开键盘。
 */
class KeyboardDismissListener implements PopupWindow.OnDismissListener {

	private final PasswordKeyboard keyboard;

	KeyboardDismissListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onDismiss() {
		// visible is cleared before commitInput runs, so that code already sees the keypad as
		// closed.
		keyboard.visible = false;
		keyboard.commitInput();
	}
}
