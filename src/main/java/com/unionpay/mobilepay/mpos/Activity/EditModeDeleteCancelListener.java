/*
 * Closes the edit-mode delete dialog without sending any delete request.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes it and leaves selectedPosition as set.
 */
class EditModeDeleteCancelListener implements DialogInterface.OnClickListener{

	final ManagerOrderActivity2 activity;
	EditModeDeleteCancelListener(ManagerOrderActivity2 activity){
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog,
						int which) {
		// cancel() also runs any OnCancelListener set on the dialog before it is dismissed.
		dialog.cancel();
	}
}
