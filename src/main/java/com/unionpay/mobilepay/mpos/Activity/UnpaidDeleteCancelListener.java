/*
 * Negative button of the unpaid-list delete dialog; it closes the dialog without a delete request.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes it and leaves selectedPosition as set.
 */
class UnpaidDeleteCancelListener implements DialogInterface.OnClickListener{
	final UnpaidDeleteLongClickListener parent;
	UnpaidDeleteCancelListener(UnpaidDeleteLongClickListener parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		// cancel() notifies any cancel listener, then dismisses.
		dialog.cancel();
	}
}
