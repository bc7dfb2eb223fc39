/*
 * Click handler on the keypad's letters tab. It only forwards to PasswordKeyboard.showKeyPage,
 * which performs the page switch.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.content.Context;
import android.view.View;

/**
 * 键盘顶部的“字母”页签：切到字母键盘（ViewFlipper 第 1 页）。
 */
class CharacterClickListener implements View.OnClickListener {

	private final PasswordKeyboard keyboard;

	CharacterClickListener(PasswordKeyboard keyboard, Context context) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		keyboard.showKeyPage(1);
	}
}
