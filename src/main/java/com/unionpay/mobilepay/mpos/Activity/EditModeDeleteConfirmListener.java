/*
 * Turns a confirmed delete into a request: the order at selectedPosition in the current tab's list
 * gives its merchant id, order id and time to requestOrders, along with that position.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

/**
 * Confirm button shared by both lists. The list is chosen by orderType at the moment of the click.
 */
class EditModeDeleteConfirmListener implements DialogInterface.OnClickListener{
	final ManagerOrderActivity2 activity;
	EditModeDeleteConfirmListener(ManagerOrderActivity2 activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog,
						int which) {
		OrderManageEntity oe = new OrderManageEntity();
		// Only "1" selects unpaidOrders; any other value, not just "2", reads payedOrders.
		if ("1".equals(activity.orderType)) {
			// selectedPosition must be a valid index into the chosen list; -1 makes get throw
			// before requestOrders runs.
			oe = activity.unpaidOrders.get(activity.selectedPosition);
		} else {
			oe = activity.payedOrders.get(activity.selectedPosition);
		}

		activity.requestOrders(oe.getMerchantId(), oe.getOrderId(),oe.getOrderTime(), activity.selectedPosition);
		// Reset to -1 once the request has been given the position.
		activity.selectedPosition=-1;
		dialog.dismiss();
	}
}
