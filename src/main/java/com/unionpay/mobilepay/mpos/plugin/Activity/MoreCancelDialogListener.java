/*
 * Dialog button listener whose click does nothing; the MoreActivity reference it keeps is not
 * read.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class MoreCancelDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity	activity;

	MoreCancelDialogListener(MoreActivity moreactivity) {
		this.activity = moreactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
