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

	ClearIconTextWatcher(RegisterActivity paramRegisterActivity,
			ImageView paramImageView) {
		this.activity = paramRegisterActivity;
		this.clearIcon = paramImageView;
	}

	@Override
	public void afterTextChanged(Editable arg1) {
		this.clearIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// count == 1 means one character was just inserted, so the icon shows at once. A deletion
		// that empties the field hides it.
		if (paramInt3 == 1) {
			this.clearIcon.setVisibility(View.VISIBLE);
			return;
		}
		if ("".equals(this.activity.validateCodeInput.getText()
				.toString())) {
			this.clearIcon.setVisibility(View.GONE);
		} else {
			if (paramInt3 == 0) {
				this.clearIcon.setVisibility(View.VISIBLE);

			}
		}
	}
}
