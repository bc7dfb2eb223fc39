/*
 * Calls hideHint on every edit of the username field, then sets the username clear button's
 * visibility from the kind of edit and the field's current text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UsernameTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	UsernameTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg1) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		this.activity.hideHint();
		// count == 1 is a single-character insert. An empty field hides the icon as INVISIBLE,
		// which keeps its layout space.
		if (count == 1) {
			this.activity.usernameClearButton.setVisibility(View.VISIBLE);
			return;
		}
		// A paste of several characters into a non-empty field, with count of 3 for example,
		// matches no branch and leaves the button as it was.
		if ("".equals(this.activity.usernameInput
				.getText().toString())) {
			this.activity.usernameClearButton.setVisibility(View.INVISIBLE);
		} else if (count == 0)
			this.activity.usernameClearButton.setVisibility(View.VISIBLE);
	}
}
