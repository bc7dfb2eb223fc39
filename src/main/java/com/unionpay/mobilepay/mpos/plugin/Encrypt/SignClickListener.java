/*
 * Switches the password keyboard to its symbol page when this tab is clicked, by asking the
 * keyboard to show page 2.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.content.Context;
import android.view.View;

/**
 * 键盘顶部的“符号”页签：切到符号键盘（ViewFlipper 第 2 页）。
 */
class SignClickListener implements View.OnClickListener {

	private final PasswordKeyboard keyboard;

	SignClickListener(PasswordKeyboard keyboard, Context context) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		keyboard.showKeyPage(2);
	}
}
