package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Losing focus always hides the icon. Gaining focus shows it only when optionalEdit holds text.
 */
class ClearIconFocusListener2 implements
		View.OnFocusChangeListener {
	final RegisterActivity activity;
	private final ImageView clearIcon;

	ClearIconFocusListener2(RegisterActivity paramRegisterActivity,
			ImageView paramImageView) {
		this.activity = paramRegisterActivity;
		this.clearIcon = paramImageView;
	}

	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (!paramBoolean) {
			this.clearIcon.setVisibility(View.GONE);
			return;
		}
		if ((paramBoolean)
				&& (!"".equals(this.activity.validateCodeInput.getText().toString())))
			this.clearIcon.setVisibility(View.VISIBLE);
		else if (paramBoolean)
			this.clearIcon.setVisibility(View.GONE);
	}
}
