package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;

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

		// One inserted character shows mobileClearButton. If validateCodeEdit is empty the button
		// is collapsed (GONE); otherwise a deletion leaves it visible.
		if (k == 1) {
			activity.mobileClearButton.setVisibility(0);
		} else if ("".equals(activity.validateCodeEdit.getText().toString())) {
			activity.mobileClearButton.setVisibility(8);
		} else if (k == 0) {
			activity.mobileClearButton.setVisibility(0);
		}
	}
}
