/*
 * Dialog click listener for a notice shown on the user-management screen; it stores the activity,
 * and its click handler does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class UserManagerNoticeListener
  implements DialogInterface.OnClickListener
{
  final UserManagerActivity activity;

  UserManagerNoticeListener(UserManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
