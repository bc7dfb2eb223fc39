/*
 * Dialog click listener for the register screen that cancels the dialog it was attached to when
 * pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class RegisterCancelListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RegisterCancelListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
