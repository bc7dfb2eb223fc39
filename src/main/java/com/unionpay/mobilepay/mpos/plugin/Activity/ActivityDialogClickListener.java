package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Holds an AddCardHandler but does nothing when the dialog is clicked.
 */
class ActivityDialogClickListener
  implements DialogInterface.OnClickListener
{
  final AddCardHandler handler;
  
  ActivityDialogClickListener(AddCardHandler paramAddCardHandler)
  {
    this.handler = paramAddCardHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
