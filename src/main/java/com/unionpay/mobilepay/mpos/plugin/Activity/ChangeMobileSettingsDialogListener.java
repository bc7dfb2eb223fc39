/*
 * Dialog click listener that, on any button, resets the plugin state through PluginInitializer,
 * passing the application context rather than the activity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ChangeMobileSettingsDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileSettingsDialogListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    PluginInitializer.resetState(this.activity.getApplicationContext());
  }
}
