/*
 * After each edit, rewrites the activity's counter label from the trimmed length of contentText,
 * then asks the activity to re-check the content through isContentValid.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class CounterTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	CounterTextWatcher(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	public void afterTextChanged(Editable s) {
		// Trimming means leading and trailing spaces are not counted. For example, "  ab " becomes
		// "ab" and the label reads "2/260".
		String str = activity.contentText.getText().toString()
				.trim();
		activity.numberTextView.setText(new StringBuilder(
				String.valueOf(str.length())).append("/").append(260)
				.toString());
		// This runs after the label update, so the check sees the same final text the counter
		// shows.
		activity.isContentValid();
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
