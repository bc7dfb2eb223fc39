package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Confirm action for the no-network dialog; clicking takes no further action.
 */
class NetworkErrorDialogListener2
  implements DialogInterface.OnClickListener
{
  final UserManagerHandler handler;

  NetworkErrorDialogListener2(UserManagerHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
