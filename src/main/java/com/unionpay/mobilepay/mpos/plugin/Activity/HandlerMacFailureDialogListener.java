/*
 * Click listener for the verification-code failure dialog in ChangeMobileHandler; the callback is
 * empty, so a click does nothing more.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class HandlerMacFailureDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerMacFailureDialogListener(ChangeMobileHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
