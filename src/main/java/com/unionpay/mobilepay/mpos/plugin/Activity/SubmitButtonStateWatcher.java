/*
 * Text watcher that recomputes the confirm button's look and enabled state after every edit, using
 * the activity's isFormFilled check; the other two callbacks are empty.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SubmitButtonStateWatcher
  implements TextWatcher
{
  final ChangeMobileActivity activity;
  
  SubmitButtonStateWatcher(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void afterTextChanged(Editable s)
  {
    // Both states are set in full each time, so the result depends only on the current form
    // contents and not on earlier edits.
    if (this.activity.isFormFilled())
    {
      this.activity.confirmButton.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_btn", "drawable", this.activity.getPackageName()));
      this.activity.confirmButton.setEnabled(true);
      this.activity.confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
      return;
    }
    // The invalid drawable and grey text always go together with setEnabled(false), so the
    // button's look matches whether it can be clicked.
    this.activity.confirmButton.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_btn_invalid", "drawable", this.activity.getPackageName()));
    this.activity.confirmButton.setEnabled(false);
    this.activity.confirmButton.setTextColor(Color.parseColor("#9c9696"));
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
