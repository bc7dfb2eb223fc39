/*
 * Dialog listener for the failed SMS-code send prompt; it holds the handler that showed the
 * prompt, and its click does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class SendFailedListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardHandler handler;

  SendFailedListener(AddCreditCardHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
