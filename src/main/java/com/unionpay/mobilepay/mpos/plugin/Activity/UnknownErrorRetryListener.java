/*
 * Dialog listener for the unknown-error prompt; it holds the handler that showed the prompt, and
 * its click does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class UnknownErrorRetryListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardHandler handler;

  UnknownErrorRetryListener(AddCreditCardHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
