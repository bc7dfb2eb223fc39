/*
 * Closes the merchants screen on any dialog button, through ActivityStack and the activity's local
 * class name.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

class MerchantsDialogListener implements DialogInterface.OnClickListener {
  final MerchantsActivity merchantsActivity;

  MerchantsDialogListener(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
	  ActivityStack.finishActivity(merchantsActivity.getLocalClassName());
  }
}
