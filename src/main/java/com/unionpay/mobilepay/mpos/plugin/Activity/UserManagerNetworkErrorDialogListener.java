/*
 * Click handler for a dialog raised from UserManagerHandler. Its onClick does nothing, so any
 * closing is left to the dialog itself.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Confirm action for the no-network dialog; clicking takes no further action.
 */
class UserManagerNetworkErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final UserManagerHandler handler;

  UserManagerNetworkErrorDialogListener(UserManagerHandler handler)
  {
    this.handler = handler;
  }

  /**
   * Both arguments are ignored. Whatever the dialog does on a button press happens without this
   * class.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
