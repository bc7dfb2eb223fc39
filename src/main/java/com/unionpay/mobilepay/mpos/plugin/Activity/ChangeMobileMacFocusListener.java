/*
 * Reacts to focus changes on ChangeMobileActivity's verification-code field. It toggles the
 * field's clear button, warning icon, warning layout and input-box background, all reached through
 * the activity's fields. Drawables and strings are looked up by resource name with getIdentifier
 * on each change, so renaming those resources fails only at runtime, not at build time.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * Focus listener for the verification-code field. It switches the box between the normal and
 * focused backgrounds and controls the clear button and warnings.
 */
class ChangeMobileMacFocusListener
  implements View.OnFocusChangeListener
{
  final ChangeMobileActivity activity;
  
  ChangeMobileMacFocusListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void onFocusChange(View v, boolean hasFocus)
  {
    // On leaving the field, the code must be exactly 6 characters. Any other length, including
    // empty, shows the warning icon and text.
    if (!hasFocus)
    {
      // Leaving the field always hides the clear button and restores the normal box, before the
      // length check runs.
      this.activity.macClearButton.setVisibility(View.GONE);
      this.activity.macLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable", this.activity.getPackageName()));
      String str = this.activity.macEdit.getText().toString();
      // Only the number of characters is checked, not whether they are digits. Example: "12345"
      // shows the warning, while "123456" hides both warning views.
      if ((str != null) && (str.length() == 6))
      {
        this.activity.macWarnButton.setVisibility(View.GONE);
        this.activity.macWarnLayout.setVisibility(View.GONE);
        return;
      }
      // On this path the icon is shown and the text set, but macWarnLayout's visibility stays as
      // it was.
      this.activity.macWarnButton.setVisibility(View.VISIBLE);
      this.activity.macWarnText.setText(this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_RegisterView_MobileMac_Warn", "string", this.activity.getPackageName())));
      return;
    }
    // When the field gains focus and already holds text, the clear button is shown and the other
    // warnings are hidden.
    if ((hasFocus) && (ValidateUtils.isNotBlank(this.activity.macEdit.getText().toString())))
    {
      // Focus on this field also hides newMobileWarnLayout, which belongs to the new-mobile field
      // on the same screen.
      this.activity.newMobileWarnLayout.setVisibility(View.GONE);
      this.activity.macClearButton.setVisibility(View.VISIBLE);
      this.activity.macWarnLayout.setVisibility(View.GONE);
      this.activity.macLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", this.activity.getPackageName()));
      return;
    }
    // When the field gains focus while empty, no clear button is shown. Only the warnings are
    // hidden.
    if (hasFocus)
    {
      // Unlike the branch for non-empty text, this one also hides macWarnButton and leaves the
      // clear button as it was.
      this.activity.newMobileWarnLayout.setVisibility(View.GONE);
      this.activity.macWarnButton.setVisibility(View.GONE);
      this.activity.macWarnLayout.setVisibility(View.GONE);
      this.activity.macLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", this.activity.getPackageName()));
      return;
    }
  }
}
