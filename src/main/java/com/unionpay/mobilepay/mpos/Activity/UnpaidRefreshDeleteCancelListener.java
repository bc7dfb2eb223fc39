/*
 * Cancel handler for the dialog shown by UnpaidRefreshDeleteLongClickListener; it closes the
 * dialog and sends nothing.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes it and leaves selectedPosition as set.
 */
class UnpaidRefreshDeleteCancelListener implements DialogInterface.OnClickListener{
	final UnpaidRefreshDeleteLongClickListener parent;
	UnpaidRefreshDeleteCancelListener(UnpaidRefreshDeleteLongClickListener parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		// cancel() triggers any OnCancelListener before dismissing.
		dialog.cancel();
	}
}
