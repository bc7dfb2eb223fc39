/*
 * Formats the card number typed into AddCardActivity's cardNumEditText into space-separated groups
 * of four digits, and shows or hides clearButton to match.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class BankCardFormatWatcher
  implements TextWatcher
{
  final AddCardActivity activity;
  
  BankCardFormatWatcher(AddCardActivity activity)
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
    // Typing: append a space after each group of four digits
    if (count == 1)
    {
      // A group plus its separator is five characters long, so group boundaries fall at lengths 4
      // + 5k (4, 9, 14, 19, 24). Only the total length is checked, so inserting a character in the
      // middle also triggers a separator at these lengths.
      activity.clearButton.setVisibility(View.VISIBLE);
      if (s.length() == 4)
      {
        // setText calls onTextChanged again with count equal to the whole new length (5 for "1234
        // "). That call skips the count == 1 branch, so no further formatting happens.
        activity.cardNumEditText.setText(s + " ");
        activity.cardNumEditText.setSelection(5);
      }
      if (s.length() == 9)
      {
        activity.cardNumEditText.setText(s + " ");
        activity.cardNumEditText.setSelection(10);
      }
      if (s.length() == 14)
      {
        activity.cardNumEditText.setText(s + " ");
        activity.cardNumEditText.setSelection(15);
      }
      if (s.length() == 19)
      {
        activity.cardNumEditText.setText(s + " ");
        activity.cardNumEditText.setSelection(20);
      }
      if (s.length() == 24)
      {
        activity.cardNumEditText.setText(s + " ");
        activity.cardNumEditText.setSelection(25);
      }
    }
    else if (ValidateUtils.isBlank(activity.cardNumEditText.getText().toString()))
    {
      // Reached on any change other than a one-character insertion, such as a paste or a deletion.
      // The clear button is hidden only when the whole field is blank.
      activity.clearButton.setVisibility(View.GONE);
    }
    // Deleting: drop the trailing group separator
    else if (count == 0)
    {
      activity.clearButton.setVisibility(View.VISIBLE);
      if (s.length() == 4)
      {
        // Example: backspacing the space in "1234 " leaves "1234" (length 4). That is cut to "123"
        // with the cursor at 3, so one backspace removes both the space and the digit before it.
        activity.cardNumEditText.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEditText.setSelection(3);
      }
      if (s.length() == 9)
      {
        activity.cardNumEditText.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEditText.setSelection(8);
      }
      if (s.length() == 14)
      {
        activity.cardNumEditText.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEditText.setSelection(13);
      }
      if (s.length() == 19)
      {
        activity.cardNumEditText.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEditText.setSelection(18);
      }
      if (s.length() == 24)
      {
        activity.cardNumEditText.setText(s.subSequence(0, s.length() - 1));
        activity.cardNumEditText.setSelection(23);
      }
    }
  }
}
