/*
 * Click listener for the invalid-code dialog that ChangeMobileHandler shows on 3011; its callback
 * is empty and takes no action.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class HandlerInvalidSmsDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerInvalidSmsDialogListener(ChangeMobileHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
