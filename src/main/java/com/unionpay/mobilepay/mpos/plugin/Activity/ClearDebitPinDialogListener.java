/*
 * Dialog button handler that empties the PIN field pwEdit of the debit-card screen it was built
 * with, whichever button was pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ClearDebitPinDialogListener implements DialogInterface.OnClickListener {

	final AddDebitCardActivity activity;

	ClearDebitPinDialogListener(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pwEdit.setText("");
	}
}
