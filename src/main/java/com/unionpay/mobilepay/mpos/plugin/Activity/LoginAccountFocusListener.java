/*
 * Reacts to focus changes on the username field. When focus is lost, it runs the trimmed text
 * through a chain of ValidateUtils checks.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class LoginAccountFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	LoginAccountFocusListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void onFocusChange(View view, boolean flag) {
		// The checks nest, so each later one runs only when the earlier ones pass. This listener
		// changes no view itself.
		if (!flag) {
			String s = activity.usernameEdit.getEditableText().toString().trim();
			if (!ValidateUtils.isInvalidLength(s)) {
				if (ValidateUtils.isValidPassword(s)) {
					if (!ValidateUtils.isAllDigits(s)) {
						activity.noOp();
					} else {
						ValidateUtils.isMobileNumber(s);
					}
				}
			}
		} else if (flag && !"".equals(activity.usernameEdit.getText().toString())) {

		} else if (flag) {
			activity.noOp();
		}

	}
}
