/*
 * Drives RegisterActivity's username field on focus changes. On blur it resets the clear button
 * and the box style, then validates the text. Any failure only records usernameErrorRes for later
 * display. A number that passes goes to sendRegister. On focus it hides the hint and highlights
 * the box.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * On blur, the username must pass both the 11-character test and ValidateUtils.isMobileNumber
 * before the user-exists check is sent. On focus, the box is highlighted.
 */
class RegisterUsernameFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	RegisterUsernameFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String str = this.activity.usernameInput
					.getText().toString();
			// The clear button and the box style are reset before validation, so they change even
			// when the number is rejected.
			this.activity.usernameClearButton.setVisibility(View.INVISIBLE);
			// getIdentifier resolves the drawable by name at run time and returns 0 when no
			// resource has that name.
			this.activity.usernameLayout.setBackgroundResource(
					this.activity.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_normal",
							"drawable", this.activity.getPackageName()));
			// The length test runs first. For example, a 10-character entry fails here without
			// reaching ValidateUtils. Either failure only sets usernameErrorRes.
			if ((str == null) || (str.length() != 11)) {
				// Both failures store the same string resource id, so a later display cannot tell
				// a wrong length from a failed mobile-number check.
				this.activity.usernameErrorRes =
						this.activity.getResources().getIdentifier(
								"plugin_unionpay_RegisterView_Username_Warn_Error",
								"string", this.activity.getPackageName());
				return;
			}
			if (!ValidateUtils.isMobileNumber(str)) {
				this.activity.usernameErrorRes =
						this.activity.getResources().getIdentifier(
								"plugin_unionpay_RegisterView_Username_Warn_Error",
								"string", this.activity.getPackageName());
				return;
			}
			// Only a value that passes both checks reaches the user-exists check.
			this.activity.hideHint();
			// The hint is hidden before sendRegister is called with the exact text read at the
			// start of the blur.
			this.activity.sendRegister(str);
			return;
		} else if ((hasFocus)
				&& (!"".equals(this.activity.usernameInput.getText().toString()))) {
			// Focus gained with text present: the hint is hidden, the clear button is shown and
			// the box uses the focus drawable.
			this.activity.hideHint();
			this.activity.usernameClearButton.setVisibility(View.VISIBLE);
			this.activity.usernameLayout.setBackgroundResource(
					this.activity.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_focus",
							"drawable", this.activity.getPackageName()));
			return;
		}
		// Focus gained on an empty field: only the hint and the highlight change, and the clear
		// button is left as it was.
		if (hasFocus) {
			this.activity.hideHint();
			this.activity.usernameLayout.setBackgroundResource(
					this.activity.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_focus",
							"drawable", this.activity.getPackageName()));
		}

	}
}
