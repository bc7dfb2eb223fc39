/*
 * Dialog click listener tied to the add-card success screen; it keeps a reference to that
 * activity, and its click handler does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class AddCardSucDismissListener
  implements DialogInterface.OnClickListener
{
  final AddCardSucActivity activity;

  AddCardSucDismissListener(AddCardSucActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
