package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Closes whichever dialog was clicked; the button index is ignored.
 */
class CancelDialogListener2 implements
		DialogInterface.OnClickListener {
	final RegisterActivity activity;

	CancelDialogListener2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
