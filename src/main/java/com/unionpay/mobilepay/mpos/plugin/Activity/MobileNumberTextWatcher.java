/*
 * Watches the new-mobile field. After each edit it enables or disables the confirm button from the
 * activity's isFormFilled check, and during typing it hides the warnings and toggles the clear
 * button.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class MobileNumberTextWatcher
  implements TextWatcher
{
  final ChangeMobileActivity activity;
  
  MobileNumberTextWatcher(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void afterTextChanged(Editable s)
  {
    // The enabled state uses the normal drawable and white text; otherwise the invalid drawable
    // and grey text are set and clicks are disabled.
    if (this.activity.isFormFilled())
    {
      this.activity.confirmButton.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_btn", "drawable", this.activity.getPackageName()));
      this.activity.confirmButton.setEnabled(true);
      this.activity.confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
      return;
    }
    this.activity.confirmButton.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_btn_invalid", "drawable", this.activity.getPackageName()));
    this.activity.confirmButton.setEnabled(false);
    this.activity.confirmButton.setTextColor(Color.parseColor("#9c9696"));
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.activity.newMobileWarnButton.setVisibility(View.GONE);
    this.activity.newMobileWarnLayout.setVisibility(View.GONE);
    // count is the number of characters just inserted, so typing a single character shows the
    // clear button.
    if (count == 1)
    {
      this.activity.newMobileClearButton.setVisibility(View.VISIBLE);
      return;
    }
    // Once the text is blank the button is hidden; for example, deleting the last digit leaves
    // blank text. A deletion that leaves text (count 0) shows it, and a multi-character insert
    // into non-blank text changes nothing.
    if (ValidateUtils.isBlank(this.activity.newMobileEdit.getText().toString()))
    {
      this.activity.newMobileClearButton.setVisibility(View.GONE);
      return;
    }
    if (count == 0)
    {
      this.activity.newMobileClearButton.setVisibility(View.VISIBLE);
      return;
    }
  }
}
