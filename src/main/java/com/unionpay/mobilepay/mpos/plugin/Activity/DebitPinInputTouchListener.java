/*
 * Opens OrderTransactionActivity's card keyboard for the debit PIN field on touch down and passes
 * along the card number from cardNumEdit. A touch outside makes the PIN field unfocusable.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class DebitPinInputTouchListener
  implements View.OnTouchListener
{
  final OrderTransactionActivity activity;
  
  DebitPinInputTouchListener(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Returning false leaves the touch to
    // the view's own handling.
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      // Once unfocusable, debitPwEdit stays that way until other code calls setFocusable(true).
      // Nothing in this listener restores it.
      activity.debitPwEdit.setFocusable(false);
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      // The keyboard is reset before each show. The card number is passed with spaces removed, so
      // "6222 1234" becomes "62221234".
      activity.cardHelper.bindPasswordField(null, null);
      activity.cardHelper.startInput(activity, activity.debitPwEdit, false, 6, false, "", activity.debitPhoneList, "pin", null, null, "", ValidateUtils.removeSpaces(activity.cardNumEdit.getText().toString().trim()), activity);
    }
    return false;
  }
}
