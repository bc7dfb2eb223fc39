/*
 * Cancels whichever dialog delivered the click, for any button, so one instance can serve several
 * dialogs.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class DismissOnClickListener
  implements DialogInterface.OnClickListener
{
  final OrderTransactionActivity activity;
  
  DismissOnClickListener(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
