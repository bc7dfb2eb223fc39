/*
 * Drives mobileClearButton from text changes, checking validateCodeEdit to see whether it is
 * empty.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		activity.noOp();

		// k is the number of characters inserted. One typed character shows the button, an empty
		// validateCodeEdit collapses it with GONE, and a deletion that leaves text shows it.
		// Inserts of several characters leave it unchanged.
		if (k == 1) {
			activity.mobileClearButton.setVisibility(View.VISIBLE);
		} else if ("".equals(activity.validateCodeEdit.getText().toString())) {
			activity.mobileClearButton.setVisibility(View.GONE);
		} else if (k == 0) {
			activity.mobileClearButton.setVisibility(View.VISIBLE);
		}
	}
}
