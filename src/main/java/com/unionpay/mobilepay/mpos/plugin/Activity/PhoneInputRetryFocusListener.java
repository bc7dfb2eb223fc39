/*
 * Dialog click listener whose only action is to request focus on the activity's new-mobile field,
 * whichever button was pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class PhoneInputRetryFocusListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  PhoneInputRetryFocusListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.newMobileEdit.requestFocus();
  }
}
