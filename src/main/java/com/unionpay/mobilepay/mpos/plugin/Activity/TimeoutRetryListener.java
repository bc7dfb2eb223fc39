/*
 * Dialog listener for the timeout retry prompt; it holds the handler that showed the prompt, and
 * its click does nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class TimeoutRetryListener
  implements DialogInterface.OnClickListener
{
  final AddCreditCardHandler handler;

  TimeoutRetryListener(AddCreditCardHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
