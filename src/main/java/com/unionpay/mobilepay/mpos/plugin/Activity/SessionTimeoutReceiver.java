/*
 * Handles the session-timeout broadcast for the activity. A finished payment resets plugin state.
 * Otherwise the activity is finished or the handler is sent message 1103, depending on
 * EnvironmentConfig, AppState.comeFrom and ActivityStack.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class SessionTimeoutReceiver
  extends BroadcastReceiver
{
  final OrderTransactionActivity activity;
  
  SessionTimeoutReceiver(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction().toString();
    // Every other action is ignored.
    if ("com.unionpay.mobilepay.mpos.plugin.session.timeout".equals(action)) {
      if (EnvironmentConfig.isEnabled())
      {
        // With the config enabled, only the "ComeFrom_Sms" and "ComeFrom_Wap" sources with an
        // active activity go on. Other sources do nothing.
        if ((("ComeFrom_Sms".equals(AppState.comeFrom)) || ("ComeFrom_Wap".equals(AppState.comeFrom))) && (ActivityStack.isActive(activity.getLocalClassName())))
        {
          if (activity.paySuccess) {
            PluginInitializer.resetState(activity.getApplicationContext());
          } else if (ActivityStack.hasActivity(activity.getLocalClassName())) {
            // The stack is checked before the handler fallback, so 1103 is sent only when the
            // stack does not hold this activity.
            ActivityStack.finishActivity(activity.getLocalClassName());
          } else {
            activity.handler.sendEmptyMessage(1103);
          }
        }
      }
      else if (activity.paySuccess) {
        // With the config disabled, comeFrom is not checked. A finished payment still resets
        // state, and an active unpaid activity gets 1103.
        PluginInitializer.resetState(activity.getApplicationContext());
      } else if (ActivityStack.isActive(activity.getLocalClassName())) {
        activity.handler.sendEmptyMessage(1103);
      }
    }
  }
}
