/*
 * Runnable that re-initialises the plugin for the activity. After a successful initialisation it
 * sends message 12387 to the handler, at most once for the activity's life.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class RetryLoginTask
  implements Runnable
{
  final OrderTransactionActivity activity;
  
  RetryLoginTask(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    try
    {
      PluginInitializer.initPlugin(activity);
      // Only notify the handler once
      if (activity.retryCount < 1)
      {
        // retryCount counts the notifications sent. Once it reaches 1, later successful runs stay
        // silent.
        activity.handler.sendEmptyMessage(12387);
        activity.retryCount = (1 + activity.retryCount);
      }
    }
    catch (AppException e)
    {
      // If initialisation fails, the trace is printed and no message is sent. retryCount stays
      // unchanged, so a later run can still notify.
      e.printStackTrace();
    }
  }
}
