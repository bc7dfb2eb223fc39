/*
 * Shows or hides the feedback screen's clear button as text in the watched field changes. It reads
 * the activity's contentEdit and clearBtn fields directly, so it needs a FeedbackActivity whose
 * views already exist.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
	final FeedbackActivity activity;

	ClearButtonWatcher(
			FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	/**
	 * A one-character insert (count 1) always shows the button. Otherwise an empty contentEdit
	 * hides it, and a pure deletion (count 0) that leaves text shows it. Pasting five characters
	 * into a non-empty field gives count 5, which matches no branch and leaves visibility
	 * unchanged.
	 */
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (count == 1){
			activity.clearBtn.setVisibility(View.VISIBLE);
		}else if ("".equals(activity.contentEdit.getText().toString())){
			activity.clearBtn.setVisibility(View.INVISIBLE);
		}else if (count == 0){
			activity.clearBtn.setVisibility(View.VISIBLE);
		}
	}
}
