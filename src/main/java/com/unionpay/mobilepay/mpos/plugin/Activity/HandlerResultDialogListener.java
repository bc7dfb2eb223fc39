package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Listener for the server-description prompt. A click does nothing further here.
 */
class HandlerResultDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerResultDialogListener(ChangeMobileHandler paramChangeMobileHandler)
  {
    this.handler = paramChangeMobileHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
