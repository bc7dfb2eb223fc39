/*
 * Keeps mobileMacClearButton's visibility in step with mobileMacInput, reading both from the
 * activity's fields on each change. Only onTextChanged does any work.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * Shows or hides the SMS code clear button as mobileMacInput changes.
 */
class AddCreditCardMacTextWatcher implements TextWatcher {

	final AddCreditCardActivity activity;

	AddCreditCardMacTextWatcher(AddCreditCardActivity a) {
		activity = a;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count is the number of characters just inserted. One typed character shows the button.
		// Otherwise an empty field hides it, and a deletion that leaves text shows it.
		if (count == 1) {
			activity.mobileMacClearButton.setVisibility(View.VISIBLE);
		} else {
			// The whole field text is checked, not just the change. Blank text hides the button
			// with GONE, so it takes no layout space. Example: pasting two characters into an
			// empty field leaves the button as it was, because count is 2 and the text is not
			// blank.
			if (ValidateUtils.isBlank(activity.mobileMacInput.getText().toString())) {
				activity.mobileMacClearButton.setVisibility(View.GONE);
			} else if (count == 0) {
				activity.mobileMacClearButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
