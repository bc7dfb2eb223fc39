/*
 * Dialog click listener for the confirm button of the add-credit-card screen; it stores the
 * activity, and its click handler does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class AddCreditCardConfirmListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardActivity activity;

  AddCreditCardConfirmListener(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
