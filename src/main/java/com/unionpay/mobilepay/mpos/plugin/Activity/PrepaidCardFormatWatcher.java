/*
 * Keeps OrderTransactionActivity's prepaid card number field readable while it is typed. The
 * delete button shows only while the field holds text. A space is added after each four-character
 * block as characters are typed, and removed again during deletion.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PrepaidCardFormatWatcher implements TextWatcher {

	/**
	 * The activity that owns the preaidCardNumEdit field and the preaidCardDelButton that this
	 * watcher updates.
	 */
	final OrderTransactionActivity activity;

	PrepaidCardFormatWatcher(OrderTransactionActivity context) {
		activity = context;
	}

	public void afterTextChanged(Editable editable) {

	}

	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than s, so the button follows the field's current content.
		if (activity.preaidCardNumEdit.getText().toString().length() == 0) {
			activity.preaidCardDelButton.setVisibility(View.GONE);
		} else {
			activity.preaidCardDelButton.setVisibility(View.VISIBLE);
		}
		// Groups the card number in blocks of four digits separated by spaces
		if (count == 1) {
			// count 1 means one character was added. Lengths 4, 9, 14, 19 and 24 are the ends of
			// full blocks once the earlier spaces are counted. For example, typing the 9th
			// character gives "1234 5678", which becomes "1234 5678 " with the cursor at 10, just
			// past the new space.
			if (s.length() == 4) {
				activity.preaidCardNumEdit.setText(s + " ");
				activity.preaidCardNumEdit.setSelection(5);
			}

			if (s.length() == 9) {
				activity.preaidCardNumEdit.setText(s + " ");
				activity.preaidCardNumEdit.setSelection(10);
			}
			if (s.length() == 14) {
				activity.preaidCardNumEdit.setText(s + " ");
				activity.preaidCardNumEdit.setSelection(15);
			}
			if (s.length() == 19) {
				activity.preaidCardNumEdit.setText(s + " ");
				activity.preaidCardNumEdit.setSelection(20);
			}
			if (s.length() == 24) {
				activity.preaidCardNumEdit.setText(s + " ");
				activity.preaidCardNumEdit.setSelection(25);
			}
		} else if (count == 0) {
			// count 0 means text was removed. At the same lengths the last character is dropped
			// and the cursor goes to length minus 1. For example, deleting the space from "1234
			// 5678 " leaves length 9, which is cut to "1234 567" with the cursor at 8.
			if (s.length() == 4) {
				activity.preaidCardNumEdit.setText(s.subSequence(0, s.length() - 1));
				activity.preaidCardNumEdit.setSelection(3);
			}

			if (s.length() == 9) {
				activity.preaidCardNumEdit.setText(s.subSequence(0, s.length() - 1));
				activity.preaidCardNumEdit.setSelection(8);
			}
			if (s.length() == 14) {
				activity.preaidCardNumEdit.setText(s.subSequence(0, s.length() - 1));
				activity.preaidCardNumEdit.setSelection(13);
			}
			if (s.length() == 19) {
				activity.preaidCardNumEdit.setText(s.subSequence(0, s.length() - 1));
				activity.preaidCardNumEdit.setSelection(18);
			}
			if (s.length() == 24) {
				activity.preaidCardNumEdit.setText(s.subSequence(0, s.length() - 1));
				activity.preaidCardNumEdit.setSelection(23);
			}
		}
	}
}
