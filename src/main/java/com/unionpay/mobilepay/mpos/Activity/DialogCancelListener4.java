package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes it and leaves selectedPosition as set.
 */
class DialogCancelListener4 implements DialogInterface.OnClickListener{
	final OrderDeleteLongClickListener4 parent;
	DialogCancelListener4(OrderDeleteLongClickListener4 parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
						int which) {
		dialog.cancel();
	}
}
