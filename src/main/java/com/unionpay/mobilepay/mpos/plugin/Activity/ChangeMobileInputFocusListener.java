/*
 * Swaps the login-password box between normal and focus backgrounds, which are resolved by name
 * through getIdentifier at run time. Gaining focus also hides the MAC and new-mobile warnings, and
 * the clear button appears only when the field already holds text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class ChangeMobileInputFocusListener
  implements View.OnFocusChangeListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileInputFocusListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Focus listener for the login-password field. On blur the clear button becomes INVISIBLE,
   * which keeps its layout space, not GONE.
   */
  public void onFocusChange(View v, boolean hasFocus)
  {
    // Losing focus hides the clear button and restores the normal background, but leaves the
    // warning layouts as they are.
    if (!hasFocus)
    {
      this.activity.loginPwdClearButton.setVisibility(View.INVISIBLE);
      this.activity.loginPwdLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable", this.activity.getPackageName()));
      return;
    }
    // With text present the clear button is shown; with an empty field the next branch runs
    // instead.
    if ((hasFocus) && (!"".equals(this.activity.loginPwdEdit.getText().toString())))
    {
      this.activity.macWarnLayout.setVisibility(View.GONE);
      this.activity.newMobileWarnLayout.setVisibility(View.GONE);
      this.activity.loginPwdClearButton.setVisibility(View.VISIBLE);
      this.activity.loginPwdLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", this.activity.getPackageName()));
      return;
    }
    // An empty field gets the warnings hidden and the focus background, and the clear button keeps
    // its current visibility.
    if (hasFocus)
    {
      this.activity.macWarnLayout.setVisibility(View.GONE);
      this.activity.newMobileWarnLayout.setVisibility(View.GONE);
      this.activity.loginPwdLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", this.activity.getPackageName()));
      return;
    }
  }
}
