package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final OrderTransactionActivity activity;
  
  ConfirmDialogListener(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Positive finishes the
    // activity with the result string fetched with the flag true, negative cancels exitDialog, and
    // other buttons do nothing.
    switch (which)
    {
    case -1: 
      OrderTransactionActivity.dispatchFinishWithResult(activity, OrderTransactionActivity.fetchResultString(activity, true));
      break;
    case -2: 
      activity.exitDialog.cancel();
      break;
    }
  }
}
