package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

/**
 * After a successful number change, confirming the dialog finishes this screen through
 * ActivityStack, matched by its local class name.
 */
class HandlerSuccessDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerSuccessDialogListener(ChangeMobileHandler paramChangeMobileHandler)
  {
    this.handler = paramChangeMobileHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ActivityStack.finishActivity(this.handler.activity.getLocalClassName());
  }
}
