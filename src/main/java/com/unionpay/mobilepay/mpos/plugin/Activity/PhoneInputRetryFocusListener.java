package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class PhoneInputRetryFocusListener
  implements DialogInterface.OnClickListener
{
  final ChangeMobileActivity activity;
  
  PhoneInputRetryFocusListener(ChangeMobileActivity paramChangeMobileActivity)
  {
    this.activity = paramChangeMobileActivity;
  }
  
  /**
   * Moves focus back to the new-number field so the user can try again.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.newMobileEdit.requestFocus();
  }
}
