/*
 * Confirm-button listener for the timeout dialog; its onClick takes no action of its own.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class TimeoutListener implements DialogInterface.OnClickListener {
	final FeedbackHandler feedbackHandler;
	TimeoutListener(FeedbackHandler arg1) {
		feedbackHandler= arg1;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
