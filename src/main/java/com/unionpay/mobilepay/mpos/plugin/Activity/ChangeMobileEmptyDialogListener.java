/*
 * Dialog click listener bound to ChangeMobileActivity whose click callback is empty, so pressing
 * any button triggers no extra action.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ChangeMobileEmptyDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileEmptyDialogListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
