/*
 * Confirm-button listener for the no-network dialog; its onClick takes no action of its own.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class NoNetworkListener implements DialogInterface.OnClickListener {
	final FeedbackHandler feedbackHandler;
	NoNetworkListener(FeedbackHandler arg1) {
		feedbackHandler= arg1;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
