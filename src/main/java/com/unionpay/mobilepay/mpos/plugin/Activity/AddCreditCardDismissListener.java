/*
 * Dialog click listener for dismissing dialogs on the add-credit-card screen; it stores the
 * activity, and its click handler does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class AddCreditCardDismissListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardActivity activity;

  AddCreditCardDismissListener(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
