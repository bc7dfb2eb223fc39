/*
 * Shows passwordClearButton only while the field has focus and holds text. Otherwise it is made
 * INVISIBLE, so its layout space is kept in every case.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	LoginPasswordFocusListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void onFocusChange(View view, boolean flag) {
		if (!flag) {

			activity.passwordClearButton.setVisibility(View.INVISIBLE);
		} else if (flag && !"".equals(activity.passwordEdit.getText().toString())) {
			activity.noOp();
			activity.passwordClearButton.setVisibility(View.VISIBLE);
		} else if (flag) {
			activity.noOp();
			activity.passwordClearButton.setVisibility(View.INVISIBLE);
		}

	}
}
