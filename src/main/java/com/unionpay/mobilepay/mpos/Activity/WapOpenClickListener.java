/*
 * Opens the merchant's WAP URL, read from the entity at click time, through the activity's
 * openWebUrl.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

class WapOpenClickListener implements View.OnClickListener{

	final MerchantDetailActivity activity;

	WapOpenClickListener(MerchantDetailActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openWebUrl(activity.merchantEntity.getWapUrl());
	}
}
