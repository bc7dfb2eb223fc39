/*
 * Dialog button handler that, for any button, passes the boolean set at construction to
 * dispatchSwitchPayMode. Each direction needs its own instance.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ToggleFlagListener
  implements DialogInterface.OnClickListener
{
  final OrderTransactionActivity activity;
  private final boolean flag;
  
  ToggleFlagListener(OrderTransactionActivity activity, boolean flag)
  {
    this.activity = activity;
    this.flag = flag;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    OrderTransactionActivity.dispatchSwitchPayMode(activity, flag);
  }
}
