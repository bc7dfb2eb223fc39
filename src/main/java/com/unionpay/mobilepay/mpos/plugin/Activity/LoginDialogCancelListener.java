/*
 * Dialog button listener that only cancels the dialog it belongs to; the stored activity reference
 * is not read.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	LoginDialogCancelListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
