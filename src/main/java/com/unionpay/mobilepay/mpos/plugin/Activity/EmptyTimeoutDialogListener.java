/*
 * Click handler for the timeout dialog that MobileMacHandler shows; the click itself does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class EmptyTimeoutDialogListener implements DialogInterface.OnClickListener {

	final MobileMacHandler handler;

	EmptyTimeoutDialogListener(MobileMacHandler h) {
		handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
