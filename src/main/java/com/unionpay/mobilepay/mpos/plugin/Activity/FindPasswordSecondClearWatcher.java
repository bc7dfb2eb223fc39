package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FindPasswordSecondClearWatcher implements TextWatcher {
	final FindPasswordActivity activity;

	FindPasswordSecondClearWatcher(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// k is the count of characters just inserted. One typed character shows the clear button;
		// an emptied field hides it but keeps its space.
		if (k == 1) {
			activity.macClearButton.setVisibility(View.VISIBLE);
		} else if ("".equals(activity.macEdit.getText().toString())) {
			activity.macClearButton.setVisibility(View.INVISIBLE);
		} else if (k == 0) {
			activity.macClearButton.setVisibility(View.VISIBLE);
		}
	}
}
