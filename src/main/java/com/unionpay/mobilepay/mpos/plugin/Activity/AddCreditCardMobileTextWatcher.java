/*
 * Drives mobileClearButton's visibility from mobileInput's text on every change, reading both
 * fields directly from AddCreditCardActivity. Only onTextChanged does any work.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddCreditCardMobileTextWatcher
  implements TextWatcher
{
  final AddCreditCardActivity activity;

  AddCreditCardMobileTextWatcher(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  /**
   * Only an exactly empty string hides the button, so text of only spaces keeps it. Example:
   * replacing the text with a three-character paste leaves visibility unchanged, because count is
   * 3 and the text is not empty.
   */
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // One added character shows the clear button; otherwise an empty field hides it, and a
    // deletion leaving text keeps it shown.
    if (count == 1)
      this.activity.mobileClearButton.setVisibility(View.VISIBLE);
    else if ("".equals(this.activity.mobileInput.getText().toString()))
      this.activity.mobileClearButton.setVisibility(View.INVISIBLE);
    else if (count == 0)
      this.activity.mobileClearButton.setVisibility(View.VISIBLE);
  }
}
