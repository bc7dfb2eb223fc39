/*
 * Click handler for the dialog that shows a failed reply's description in MobileMacHandler; the
 * click does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class EmptyResultDialogListener implements DialogInterface.OnClickListener {

	final MobileMacHandler handler;

	EmptyResultDialogListener(MobileMacHandler h) {
		handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
