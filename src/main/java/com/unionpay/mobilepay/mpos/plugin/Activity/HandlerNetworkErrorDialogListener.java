package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Listener for the no-network prompt. A click does nothing further here.
 */
class HandlerNetworkErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerNetworkErrorDialogListener(ChangeMobileHandler paramChangeMobileHandler)
  {
    this.handler = paramChangeMobileHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
