package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Every change resets the input state before the icon is updated.
 */
class UsernameTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	UsernameTextWatcher(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	@Override
	public void afterTextChanged(Editable arg1) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		this.activity.hideHint();
		// count == 1 is a single-character insert. An empty field hides the icon as INVISIBLE,
		// which keeps its layout space.
		if (paramInt3 == 1) {
			this.activity.usernameClearButton.setVisibility(View.VISIBLE);
			return;
		}
		if ("".equals(this.activity.usernameInput
				.getText().toString())) {
			this.activity.usernameClearButton.setVisibility(View.INVISIBLE);
		} else if (paramInt3 == 0)
			this.activity.usernameClearButton.setVisibility(View.VISIBLE);
	}
}
