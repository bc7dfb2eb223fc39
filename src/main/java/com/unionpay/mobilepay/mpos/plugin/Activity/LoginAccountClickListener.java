/*
 * Clicking the account area moves focus into the username field and makes its cursor visible so
 * typing can begin there.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class LoginAccountClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginAccountClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void onClick(View view) {
		activity.usernameEdit.requestFocus();
		activity.usernameEdit.setCursorVisible(true);
	}
}
