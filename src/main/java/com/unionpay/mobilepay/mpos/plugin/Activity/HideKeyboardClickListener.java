/*
 * On click, asks the system input method service whether an input method is active and, only if
 * so, calls the activity's hideHint.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	HideKeyboardClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// "input_method" is the standard service name for the InputMethodManager.
		InputMethodManager inputMethodManager = (InputMethodManager) this.activity
				.getSystemService("input_method");
		if (inputMethodManager.isActive()) {
			this.activity.hideHint();

		}
	}
}
