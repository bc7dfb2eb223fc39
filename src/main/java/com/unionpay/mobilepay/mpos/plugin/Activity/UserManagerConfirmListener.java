/*
 * Dialog click listener for the confirm button on the user-management screen; it stores the
 * activity, and its click handler does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class UserManagerConfirmListener
  implements DialogInterface.OnClickListener
{
  final UserManagerActivity activity;

  UserManagerConfirmListener(UserManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
