package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class ChangeMobileSettingsDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileSettingsDialogListener(ChangeMobileActivity paramChangeMobileActivity)
  {
    this.activity = paramChangeMobileActivity;
  }
  
  /**
   * Confirming this dialog resets plugin state using the application context instead of the
   * activity.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    PluginInitializer.resetState(this.activity.getApplicationContext());
  }
}
