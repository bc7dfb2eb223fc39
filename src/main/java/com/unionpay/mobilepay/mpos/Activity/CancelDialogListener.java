/*
 * Button listener that closes its dialog by cancelling it; it keeps the order handler it was built
 * with.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final OrderHandler activity;
	
	CancelDialogListener(OrderHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
