package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes it and leaves selectedPosition as set.
 */
class DialogCancelListener2 implements DialogInterface.OnClickListener{
	final OrderDeleteLongClickListener2 parent;
	DialogCancelListener2(OrderDeleteLongClickListener2 parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
						int which) {
		dialog.cancel();
	}
}
