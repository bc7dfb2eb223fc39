/*
 * Dialog button handler that empties pwEdit on the debit-card screen it reaches through the
 * handler it was built with.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ClearPhoneDialogListener implements DialogInterface.OnClickListener {

	final MobileMacHandler handler;

	ClearPhoneDialogListener(MobileMacHandler h) {
		handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.pwEdit.setText("");
	}
}
