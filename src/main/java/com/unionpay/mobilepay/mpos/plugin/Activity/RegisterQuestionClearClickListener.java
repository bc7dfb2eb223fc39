/*
 * Click handler for a clear icon on the registration screen. The field and the icon are fixed at
 * construction, so one class can serve several field and icon pairs.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Empties the given field and hides its icon. setText("") also fires any TextWatcher attached to
 * that field.
 */
class RegisterQuestionClearClickListener implements
		View.OnClickListener {
	final RegisterActivity activity;
	private final EditText input;
	private final ImageView icon;

	RegisterQuestionClearClickListener(RegisterActivity activity,
			EditText input, ImageView icon) {
		this.activity = activity;
		this.input = input;
		this.icon = icon;
	}

	@Override
	public void onClick(View arg1) {
		this.input.setText("");
		// The icon is hidden after setText runs. If a watcher on the field changes the icon during
		// setText, this line decides the icon's final state.
		this.icon.setVisibility(View.GONE);
	}
}
