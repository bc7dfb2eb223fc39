/*
 * Confirm handler for the dialog shown by UnpaidRefreshDeleteLongClickListener. It reads the
 * chosen unpaid order through that parent, hands its ids, time and position to requestOrders, and
 * closes the dialog.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

/**
 * Confirm button of the unpaid-list delete dialog. It looks up the order at selectedPosition in
 * unpaidOrders.
 */
class UnpaidRefreshDeleteConfirmListener implements DialogInterface.OnClickListener{
	final UnpaidRefreshDeleteLongClickListener parent;
	UnpaidRefreshDeleteConfirmListener(UnpaidRefreshDeleteLongClickListener parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		OrderManageEntity oe = new OrderManageEntity();
		// selectedPosition must be a valid index into unpaidOrders when this runs; -1 makes get
		// throw.
		oe = parent.activity.unpaidOrders.get(parent.activity.selectedPosition);
		parent.activity.requestOrders(oe.getMerchantId(), oe.getOrderId(),oe.getOrderTime(), parent.activity.selectedPosition);
		// Reset to -1, meaning no selection, once the request has been given the position.
		parent.activity.selectedPosition=-1;
		dialog.dismiss();
	}
}
