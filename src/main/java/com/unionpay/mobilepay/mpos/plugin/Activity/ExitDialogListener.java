/*
 * Exit-dialog button handler. On the positive button (-1) it dismisses exitDialog and sends the
 * activity to AppState.exitUrl. Other buttons do nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final OrderTransactionActivity activity;
  
  ExitDialogListener(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case -1: 
      activity.exitDialog.dismiss();
      activity.jumpToUrl(AppState.exitUrl);
      break;
    }
  }
}
