/*
 * Click listener for the dialog that shows the response's own description of an update failure;
 * its callback performs no action.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class HandlerResultDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerResultDialogListener(ChangeMobileHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
