/*
 * Back-key handler for the keypad popup.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.view.KeyEvent;
import android.view.View;

/**
 * 键盘打开时按返回键：只关闭键盘（不提交输入）。
 */
class KeyboardKeyListener implements View.OnKeyListener {

	private final PasswordKeyboard keyboard;

	KeyboardKeyListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up event closes the popup. The key-down event is consumed by the return
		// below, so nothing else reacts to Back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			keyboard.mainPopup.dismiss();
			return true;
		}
		// Keys other than Back return false and pass through to other handlers.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
