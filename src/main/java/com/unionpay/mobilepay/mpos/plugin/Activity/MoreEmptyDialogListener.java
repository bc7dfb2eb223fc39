/*
 * Dialog button listener with an empty click handler; the stored MoreActivity is never used.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class MoreEmptyDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity	activity;

	MoreEmptyDialogListener(MoreActivity moreactivity) {
		this.activity = moreactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
