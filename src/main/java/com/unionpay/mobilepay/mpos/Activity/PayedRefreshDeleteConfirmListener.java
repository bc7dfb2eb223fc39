/*
 * Confirm handler for the dialog opened by PayedRefreshDeleteLongClickListener. Through that
 * parent it reads the chosen paid order, requests its deletion via requestOrders, then closes the
 * dialog.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

/**
 * Confirm button of the paid-list delete dialog. It looks up the order at selectedPosition in
 * payedOrders.
 */
class PayedRefreshDeleteConfirmListener implements DialogInterface.OnClickListener{
	final PayedRefreshDeleteLongClickListener parent;
	PayedRefreshDeleteConfirmListener(PayedRefreshDeleteLongClickListener parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		OrderManageEntity oe = new OrderManageEntity();
		// Relies on the long press having stored a valid index; -1 or an index past payedOrders
		// makes get throw.
		oe = parent.activity.payedOrders.get(parent.activity.selectedPosition);
		parent.activity.requestOrders(oe.getMerchantId(), oe.getOrderId(),oe.getOrderTime(), parent.activity.selectedPosition);
		// selectedPosition is not reset here, unlike the unpaid-list listener.
		dialog.dismiss();
	}
}
