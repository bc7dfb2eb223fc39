/*
 * Click listener that asks the order activity to return the pay result, whichever view was
 * clicked.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class OrderTransactionClickListener implements View.OnClickListener {

	final OrderTransactionActivity activity;
	
	OrderTransactionClickListener(OrderTransactionActivity context) {
		activity = context;
	}
	
	@Override
	public void onClick(View v) {
		activity.returnPayResult();
		
	}

	
}
