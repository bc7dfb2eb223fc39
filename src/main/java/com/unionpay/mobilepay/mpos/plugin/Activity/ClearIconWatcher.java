/*
 * Keeps a clear icon in step with an edit field by checking that field's own text on every change.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows the clear icon only while the field holds text.
 */
class ClearIconWatcher
  implements TextWatcher
{
  final OrderTransactionActivity activity;
  private final ImageView clearIcon;
  private final EditText inputField;
  
  ClearIconWatcher(OrderTransactionActivity activity, EditText inputField, ImageView clearIcon)
  {
    this.activity = activity;
    this.inputField = inputField;
    this.clearIcon = clearIcon;
  }
  
  @Override
  public void afterTextChanged(Editable s) {}
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Reads inputField instead of s, so the result depends on the stored field even if the watcher
    // sits on another view. GONE removes the icon from layout, while INVISIBLE would keep its
    // space.
    if (inputField.getText().toString().length() > 0)
    {
      clearIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      clearIcon.setVisibility(View.GONE);
    }
  }
}
