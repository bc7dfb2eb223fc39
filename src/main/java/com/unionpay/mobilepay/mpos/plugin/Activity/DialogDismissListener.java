/*
 * Dialog button handler that dismisses the stored AlertDialog only for the positive button (-1).
 * It acts on the stored dialog, not the one passed in, and other buttons do nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  private final AlertDialog dialog;
  final OrderTransactionActivity activity;
  
  DialogDismissListener(OrderTransactionActivity activity, AlertDialog alertDialog)
  {
    this.activity = activity;
    this.dialog = alertDialog;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    switch (which)
    {
    case -1: 
      dialog.dismiss();
      break;
    }
  }
}
