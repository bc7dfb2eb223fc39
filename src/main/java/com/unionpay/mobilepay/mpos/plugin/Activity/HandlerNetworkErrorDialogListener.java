/*
 * Click listener for the no-network dialog that ChangeMobileHandler shows on 9999; the empty
 * callback leaves the activity as it is.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class HandlerNetworkErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileHandler handler;
  
  HandlerNetworkErrorDialogListener(ChangeMobileHandler handler)
  {
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
