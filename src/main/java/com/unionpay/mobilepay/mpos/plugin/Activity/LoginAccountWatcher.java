/*
 * Keeps the login-name clear button in step with typing in the username field. The button shows
 * when text is inserted and is hidden, keeping its space, once the field is empty.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginAccountWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginAccountWatcher(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
		activity.noOp();
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		activity.noOp();

		// k is how many characters were just inserted. Pasting several characters into a non-empty
		// field takes none of these branches and leaves the button as it was.
		if (k == 1) {
			activity.loginNameClearButton.setVisibility(View.VISIBLE);
		} else if ("".equals(activity.usernameEdit.getText().toString())) {
			activity.loginNameClearButton.setVisibility(View.INVISIBLE);
		} else if (k == 0) {
			activity.loginNameClearButton.setVisibility(View.VISIBLE);
		}
	}
}
