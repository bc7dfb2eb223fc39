/*
 * Focus listener that ties a clear icon's visibility to focus on the registration screen.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Losing focus always hides the icon. Gaining focus shows it only when optionalEdit holds text.
 */
class RegisterQuestionClearFocusListener implements
		View.OnFocusChangeListener {
	final RegisterActivity activity;
	private final ImageView clearIcon;

	RegisterQuestionClearFocusListener(RegisterActivity activity,
			ImageView clearIcon) {
		this.activity = activity;
		this.clearIcon = clearIcon;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The early return means the lines below run only when focus is gained, so their
			// hasFocus tests are always true.
			this.clearIcon.setVisibility(View.GONE);
			return;
		}
		// The text tested is validateCodeInput's, whatever view v is. With focus and an empty
		// field, the icon is set to GONE.
		if ((hasFocus)
				&& (!"".equals(this.activity.validateCodeInput.getText().toString())))
			this.clearIcon.setVisibility(View.VISIBLE);
		else if (hasFocus)
			this.clearIcon.setVisibility(View.GONE);
	}
}
