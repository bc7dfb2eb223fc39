/*
 * Click handler used by RegisterActivity's dialogs that closes the dialog and does nothing else.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Closes whichever dialog was clicked; the button index is ignored.
 */
class UserExistsDialogListener implements
		DialogInterface.OnClickListener {
	final RegisterActivity activity;

	UserExistsDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also runs any OnCancelListener set on the dialog, which dismiss() would not.
		dialog.cancel();
	}
}
