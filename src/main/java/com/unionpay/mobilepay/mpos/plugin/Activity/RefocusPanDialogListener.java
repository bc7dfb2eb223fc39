/*
 * Dialog button handler that moves input focus to the mobileEdit field of the debit-card screen it
 * was built with.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class RefocusPanDialogListener implements DialogInterface.OnClickListener {

	final AddDebitCardActivity activity;

	RefocusPanDialogListener(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mobileEdit.requestFocus();
	}
}
