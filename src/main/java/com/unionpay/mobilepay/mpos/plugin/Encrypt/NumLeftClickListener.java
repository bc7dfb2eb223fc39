/*
 * Click handler on the keypad's digits tab. It only forwards to PasswordKeyboard.showKeyPage,
 * which performs the page switch.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.content.Context;
import android.view.View;

/**
 * 键盘顶部的“数字”页签：切到数字键盘（ViewFlipper 第 0 页）。
 */
class NumLeftClickListener implements View.OnClickListener {

	private final PasswordKeyboard keyboard;

	NumLeftClickListener(PasswordKeyboard keyboard, Context context) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		keyboard.showKeyPage(0);
	}
}
