/*
 * Closes an error message dialog of ManagerOrderActivity2 when the user presses its confirm
 * button.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class ErrorMessageDismissListener implements DialogInterface.OnClickListener {

	final ManagerOrderActivity2 activity;
	
	ErrorMessageDismissListener(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Only the positive button calls dismiss. Other button codes do nothing here.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is a DialogInterface BUTTON_ constant for button clicks, or an item index for list
		// dialogs.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // "确认"按钮
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
