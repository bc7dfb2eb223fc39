/*
 * Holds a final reference to its FeedbackActivity. onClick ignores the dialog and the button
 * index, so positive, negative and neutral buttons behave the same.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the feedback screen; a click performs no action.
 */
class FeedbackContentTooLongDialogListener implements DialogInterface.OnClickListener {
	final FeedbackActivity activity;

	FeedbackContentTooLongDialogListener(
			FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	public void onClick(DialogInterface dialog,
			int which) {
	}
}
