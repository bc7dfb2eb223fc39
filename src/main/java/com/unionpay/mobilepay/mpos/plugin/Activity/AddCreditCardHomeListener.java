/*
 * Dialog click listener for the add-credit-card screen that resets plugin state through
 * PluginInitializer, passing the application context of the activity it holds.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class AddCreditCardHomeListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardActivity activity;

  AddCreditCardHomeListener(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    PluginInitializer.resetState(this.activity.getApplicationContext());
  }
}
