/*
 * Click listener for the success dialog after a mobile number change: any button finishes the
 * activity by passing its local class name to ActivityStack.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

class HandlerSuccessDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerSuccessDialogListener(ChangeMobileHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    ActivityStack.finishActivity(this.handler.activity.getLocalClassName());
  }
}
