package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Listener for the code-request failure prompt. A click does nothing further here.
 */
class HandlerMacFailureDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerMacFailureDialogListener(ChangeMobileHandler paramChangeMobileHandler)
  {
    this.handler = paramChangeMobileHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
