/*
 * Dialog button handler whose click does nothing; it only keeps the debit-card screen it was built
 * with.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class EmptyDebitDialogListener implements DialogInterface.OnClickListener {

	final AddDebitCardActivity activity;

	EmptyDebitDialogListener(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
