/*
 * Click handler that empties one edit field. Setting the text to empty also fires any text
 * watchers on that field, as a user edit would.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener
  implements View.OnClickListener
{
  private final EditText editText;
  final OrderTransactionActivity activity;
  
  ClearTextClickListener(OrderTransactionActivity activity, EditText editText)
  {
    this.activity = activity;
    this.editText = editText;
  }
  
  @Override
  public void onClick(View v)
  {
    editText.setText("");
  }
}
