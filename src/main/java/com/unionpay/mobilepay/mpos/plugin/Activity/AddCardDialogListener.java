/*
 * Dialog click listener bound to an AddCardActivity; clicking runs no code of its own, whichever
 * button was pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class AddCardDialogListener implements DialogInterface.OnClickListener {
	final AddCardActivity activity;

	AddCardDialogListener(AddCardActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
