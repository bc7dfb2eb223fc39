/*
 * Click listener that holds an AddCardHandler reference; its click callback is empty, so no button
 * adds further action.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ActivityDialogClickListener
  implements DialogInterface.OnClickListener
{
  final AddCardHandler handler;
  
  ActivityDialogClickListener(AddCardHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
