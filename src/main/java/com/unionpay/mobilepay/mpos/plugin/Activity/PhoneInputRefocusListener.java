/*
 * Dialog click listener that moves focus back to the new-mobile field on any button, leaving it
 * ready for another entry.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class PhoneInputRefocusListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  PhoneInputRefocusListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.newMobileEdit.requestFocus();
  }
}
