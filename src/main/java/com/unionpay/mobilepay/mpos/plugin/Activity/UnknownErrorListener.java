/*
 * Confirm-button listener for the unknown-error dialog; it keeps the handler but its onClick takes
 * no action.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class UnknownErrorListener implements DialogInterface.OnClickListener {
	final FeedbackHandler feedbackHandler;
	UnknownErrorListener(FeedbackHandler arg1) {
		feedbackHandler= arg1;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
