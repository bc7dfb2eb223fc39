/*
 * Takes the FeedbackActivity at construction and keeps it in a final field. onClick ignores dialog
 * and which, so every button it is set on behaves alike.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the feedback screen; a click performs no action.
 */
class FeedbackContactInvalidDialogListener implements DialogInterface.OnClickListener {
	final FeedbackActivity activity;

	FeedbackContactInvalidDialogListener(
			FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	public void onClick(DialogInterface dialog,
			int which) {
	}
}
