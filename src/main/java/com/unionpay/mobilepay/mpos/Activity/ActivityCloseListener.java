/*
 * Closes the merchant detail screen by finishing the activity it was given whenever the clicked
 * view is tapped.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener{
	final MerchantDetailActivity activity;
	ActivityCloseListener(MerchantDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
