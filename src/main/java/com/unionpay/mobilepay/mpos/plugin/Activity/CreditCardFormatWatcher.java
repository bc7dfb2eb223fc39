/*
 * Formats the card number in OrderTransactionActivity's cardNumEdit into space-separated groups of
 * four digits. On every change it also shows or hides cardNumDelButton from the field's length.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dallanex.creditcard.android.util.Logger;

class CreditCardFormatWatcher
  implements TextWatcher
{
  final OrderTransactionActivity activity;
  
  CreditCardFormatWatcher(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s) {}
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Runs before the formatting, so the button state reflects the text as the user left it, not
    // the text after a separator is added or removed.
    if (activity.cardNumEdit.getText().toString().length() == 0) {
      activity.cardNumDelButton.setVisibility(View.GONE);
    } else {
      activity.cardNumDelButton.setVisibility(View.VISIBLE);
    }
    Logger.logWithTag("onTExtChanged");
    // Typing: append a space after each group of four digits
    if (count == 1)
    {
      // Boundaries fall at lengths 4 + 5k, since each group plus its space is five characters.
      // setText calls this method again with count equal to the full new length, so neither branch
      // runs a second time.
      if (s.length() == 4)
      {
        activity.cardNumEdit.setText(s + " ");
        activity.cardNumEdit.setSelection(5);
      }
      if (s.length() == 9)
      {
        activity.cardNumEdit.setText(s + " ");
        activity.cardNumEdit.setSelection(10);
      }
      if (s.length() == 14)
      {
        activity.cardNumEdit.setText(s + " ");
        activity.cardNumEdit.setSelection(15);
      }
      if (s.length() == 19)
      {
        activity.cardNumEdit.setText(s + " ");
        activity.cardNumEdit.setSelection(20);
      }
      if (s.length() == 24)
      {
        activity.cardNumEdit.setText(s + " ");
        activity.cardNumEdit.setSelection(25);
      }
    }
    // Deleting: drop the trailing group separator
    else if (count == 0)
    {
      // Example: backspacing the space in "1234 5678 " leaves length 9. That becomes "1234 567"
      // with the cursor at 8, so the digit before the space goes too. Unlike
      // BankCardFormatWatcher, no branch here handles multi-character changes.
      if (s.length() == 4)
      {
        activity.cardNumEdit.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEdit.setSelection(3);
      }
      if (s.length() == 9)
      {
        activity.cardNumEdit.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEdit.setSelection(8);
      }
      if (s.length() == 14)
      {
        activity.cardNumEdit.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEdit.setSelection(13);
      }
      if (s.length() == 19)
      {
        activity.cardNumEdit.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEdit.setSelection(18);
      }
      if (s.length() == 24)
      {
        activity.cardNumEdit.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEdit.setSelection(23);
      }
    }
  }
}
