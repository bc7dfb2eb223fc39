package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Listener that holds the activity but does nothing when clicked.
 */
class ChangeMobileEmptyDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileEmptyDialogListener(ChangeMobileActivity paramChangeMobileActivity)
  {
    this.activity = paramChangeMobileActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
