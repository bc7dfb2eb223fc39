/*
 * Touch listener that hides the activity's three warning layouts on any touch event. It returns
 * false, so the view still handles the touch itself.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class ChangeMobileTouchListener
  implements View.OnTouchListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileTouchListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean onTouch(View v, MotionEvent event)
  {
    // Each layout is null-checked on its own, so a missing one is skipped and the others are still
    // hidden.
    if (this.activity.loginPwdWarnLayout != null) {
      this.activity.loginPwdWarnLayout.setVisibility(View.GONE);
    }
    if (this.activity.newMobileWarnLayout != null) {
      this.activity.newMobileWarnLayout.setVisibility(View.GONE);
    }
    if (this.activity.macWarnLayout != null) {
      this.activity.macWarnLayout.setVisibility(View.GONE);
    }
    return false;
  }
}
