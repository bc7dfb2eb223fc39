/*
 * Items-dialog handler that writes the tapped option into cardTypeEdit and closes the dialog.
 * which must be a valid index into options.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class OptionSelectListener
  implements DialogInterface.OnClickListener
{
  private final String[] options;
  final OrderTransactionActivity activity;
  
  OptionSelectListener(OrderTransactionActivity activity, String[] options)
  {
    this.activity = activity;
    this.options = options;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.cardTypeEdit.setText(options[which]);
    dialog.cancel();
  }
}
