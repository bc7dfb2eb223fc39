/*
 * Click listener for the unknown-error dialog that ChangeMobileHandler shows on 7777; the callback
 * body is empty, so nothing further happens.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class HandlerUnknownErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerUnknownErrorDialogListener(ChangeMobileHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
