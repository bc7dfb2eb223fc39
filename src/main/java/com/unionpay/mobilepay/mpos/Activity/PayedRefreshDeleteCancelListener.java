/*
 * Cancel handler for the dialog opened by PayedRefreshDeleteLongClickListener; it closes the
 * dialog and issues no delete.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes it and leaves selectedPosition as set.
 */
class PayedRefreshDeleteCancelListener implements DialogInterface.OnClickListener{
	final PayedRefreshDeleteLongClickListener parent;
	PayedRefreshDeleteCancelListener(PayedRefreshDeleteLongClickListener parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
						int which) {
		// cancel() fires any OnCancelListener before the dialog is dismissed.
		dialog.cancel();
	}
}
