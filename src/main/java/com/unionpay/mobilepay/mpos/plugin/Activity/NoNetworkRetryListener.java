/*
 * Dialog listener for the no-network retry prompt; it holds the handler that showed the prompt,
 * and its click does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class NoNetworkRetryListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardHandler handler;

  NoNetworkRetryListener(AddCreditCardHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
