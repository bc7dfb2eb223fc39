/*
 * Focus listener that styles the mobile-number input box on the add-credit-card screen. Losing
 * focus hides the clear button and sets the normal background. Gaining focus sets the focused
 * background and shows the clear button only when the field holds text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class CardNumberFocusChangeListener
  implements View.OnFocusChangeListener
{
  final AddCreditCardActivity activity;

  CardNumberFocusChangeListener(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // On focus loss the clear button is hidden even if the field still has text.
    if (!hasFocus)
    {
      this.activity.mobileClearButton.setVisibility(View.INVISIBLE);
      this.activity.mobileLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable", this.activity.getPackageName()));
      return;
    }
    if (hasFocus)
    {
      // With an empty field the clear button keeps its current visibility; only the background
      // changes.
      if (!"".equals(this.activity.mobileInput.getText().toString()))
      {
        this.activity.mobileClearButton.setVisibility(View.VISIBLE);
        this.activity.mobileLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", this.activity.getPackageName()));
        return;
      }
      this.activity.mobileLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", this.activity.getPackageName()));
      return;
    }
  }
}
