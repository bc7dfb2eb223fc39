package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the clear icon while text changes. The emptiness test reads activity.validateCodeInput, not the
 * Editable passed in.
 */
class ClearIconTextWatcher implements TextWatcher {
	final RegisterActivity activity;
	private final ImageView clearIcon;

	ClearIconTextWatcher(RegisterActivity activity,
			ImageView clearIcon) {
		this.activity = activity;
		this.clearIcon = clearIcon;
	}

	@Override
	public void afterTextChanged(Editable arg1) {
		this.clearIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// count == 1 means one character was just inserted, so the icon shows at once. A deletion
		// that empties the field hides it.
		if (count == 1) {
			this.clearIcon.setVisibility(View.VISIBLE);
			return;
		}
		if ("".equals(this.activity.validateCodeInput.getText()
				.toString())) {
			this.clearIcon.setVisibility(View.GONE);
		} else {
			if (count == 0) {
				this.clearIcon.setVisibility(View.VISIBLE);

			}
		}
	}
}
