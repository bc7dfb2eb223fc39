/*
 * Click handler that cancels one AlertDialog. cancel also runs the dialog's cancel listener, which
 * a plain dismiss would skip.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener
  implements View.OnClickListener
{
  private final AlertDialog dialog;
  final OrderTransactionActivity activity;
  
  DialogCancelListener(OrderTransactionActivity activity, AlertDialog alertDialog)
  {
    this.activity = activity;
    this.dialog = alertDialog;
  }
  
  @Override
  public void onClick(View v)
  {
    dialog.cancel();
  }
}
