/*
 * Shows a clear icon beside an edit field only while that field has focus and holds text; losing
 * focus always hides the icon.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class ClearIconFocusListener implements View.OnFocusChangeListener {
	private final EditText editText;
	private final ImageView clearIcon;

	ClearIconFocusListener(EditText editText, ImageView clearIcon) {
		this.editText = editText;
		this.clearIcon = clearIcon;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			final String chars = editText.getText().toString();
			// An empty field hides the icon even while it is focused, because there is nothing to
			// clear.
			if (chars.length() > 0) {
				clearIcon.setVisibility(View.VISIBLE);
			} else {
				clearIcon.setVisibility(View.GONE);
			}
		} else {
			clearIcon.setVisibility(View.GONE);
		}
	}
}
