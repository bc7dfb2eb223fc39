/*
 * Handles the install prompt's negative button by only cancelling the dialog, so nothing is
 * downloaded.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class InstallPromptCancelListener implements DialogInterface.OnClickListener{
	final MerchantDetailHandler parent;
	InstallPromptCancelListener(MerchantDetailHandler parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}
}
