package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class PhoneInputRefocusListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  PhoneInputRefocusListener(ChangeMobileActivity paramChangeMobileActivity)
  {
    this.activity = paramChangeMobileActivity;
  }
  
  /**
   * Moves focus back to the new-number field so the user can correct it.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.newMobileEdit.requestFocus();
  }
}
