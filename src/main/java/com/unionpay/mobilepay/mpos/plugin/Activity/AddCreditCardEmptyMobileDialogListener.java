/*
 * Dialog button listener for AddCreditCardActivity. The clicked button index is ignored, so every
 * button it is attached to behaves the same.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class AddCreditCardEmptyMobileDialogListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardActivity activity;

  AddCreditCardEmptyMobileDialogListener(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Clicking moves focus to mobileInput, whatever the class name suggests.
    this.activity.mobileInput.requestFocus();
  }
}
