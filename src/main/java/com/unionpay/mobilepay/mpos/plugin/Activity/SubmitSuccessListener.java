/*
 * Confirm-button listener for the success dialog. It reaches the activity through the handler and
 * passes the activity's local class name to ActivityStack.finishActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

class SubmitSuccessListener implements DialogInterface.OnClickListener {
	final FeedbackHandler feedbackHandler;
	SubmitSuccessListener(FeedbackHandler arg1) {
		feedbackHandler= arg1;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishActivity(feedbackHandler.feedbackActivity.getLocalClassName());
	}
}
