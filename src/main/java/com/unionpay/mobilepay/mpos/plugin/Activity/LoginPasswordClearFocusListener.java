/*
 * Drives mobileClearButton from focus changes, using the text of validateCodeEdit. The button is
 * collapsed on focus loss or when that field is empty, and shown when focus arrives with text
 * present.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class LoginPasswordClearFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	LoginPasswordClearFocusListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void onFocusChange(View view, boolean flag) {
		// Unlike the password listener, focus loss uses GONE here, so the button gives up its
		// layout space.
		if (!flag) {
			activity.mobileClearButton.setVisibility(View.GONE);
			activity.validateCodeEdit.getEditableText().toString().trim();
		} else if (flag && !"".equals(activity.validateCodeEdit.getText().toString())) {
			activity.noOp();
			activity.mobileClearButton.setVisibility(View.VISIBLE);
		} else if (flag) {
			activity.mobileClearButton.setVisibility(View.GONE);
			activity.noOp();
		}
	}
}
