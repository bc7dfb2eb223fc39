/*
 * Click handler for the no-network dialog that MobileMacHandler shows; the click itself does
 * nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class EmptyNoNetDialogListener implements DialogInterface.OnClickListener {

	final MobileMacHandler handler;

	EmptyNoNetDialogListener(MobileMacHandler h) {
		handler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
