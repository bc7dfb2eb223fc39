/*
 * Confirm-button listener for the server-failure dialog; it keeps the handler but its onClick
 * takes no action.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class SubmitFailureListener implements DialogInterface.OnClickListener {
	final FeedbackHandler feedbackHandler;
	SubmitFailureListener(FeedbackHandler arg1) {
		feedbackHandler= arg1;
	}
	
	public void onClick(DialogInterface dialog, int which) {}
}
