package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Listener for the timeout prompt. A click does nothing further here.
 */
class HandlerTimeoutDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerTimeoutDialogListener(ChangeMobileHandler paramChangeMobileHandler)
  {
    this.handler = paramChangeMobileHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
