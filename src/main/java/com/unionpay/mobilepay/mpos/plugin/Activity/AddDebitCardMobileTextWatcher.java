/*
 * Updates mobileClearIcon on AddDebitCardActivity from each change to mobileEdit. Only
 * onTextChanged does any work.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows or hides the clear icon as mobileEdit changes.
 */
class AddDebitCardMobileTextWatcher implements TextWatcher {

	final AddDebitCardActivity activity;

	AddDebitCardMobileTextWatcher(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// One inserted character shows the icon. An empty field hides it with INVISIBLE, which
		// keeps its layout space, and a deletion that leaves text shows it.
		if (count == 1) {
			activity.mobileClearIcon.setVisibility(View.VISIBLE);
		} else {
			// This is an exact empty-string comparison: text of only spaces is not empty, so with
			// count 0 the icon still shows. Example: deleting one character from "13" leaves "1"
			// with count 0, so the icon shows.
			if ("".equals(activity.mobileEdit.getText().toString())) {
				activity.mobileClearIcon.setVisibility(View.INVISIBLE);
			} else if (count == 0) {
				activity.mobileClearIcon.setVisibility(View.VISIBLE);
			}
		}
	}
}
