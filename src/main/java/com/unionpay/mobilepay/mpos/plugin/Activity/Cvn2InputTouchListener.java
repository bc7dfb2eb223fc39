/*
 * Touch handler for the CVN2 field that hands input to the activity's cardHelper.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class Cvn2InputTouchListener
  implements View.OnTouchListener
{
  final OrderTransactionActivity activity;
  
  Cvn2InputTouchListener(OrderTransactionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Unlike the PIN field, nothing is reset and no card
    // number is passed.
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      // A touch outside the view makes the field non-focusable.
      activity.creditCvnEdit.setFocusable(false);
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // On each press, input starts for creditCvnEdit with the value 3 and the tag "cvn2", passing
      // the activity both as context and as the last argument.
      activity.cardHelper.startInput(activity, activity.creditCvnEdit, false, 3, false, "", activity.creditCardList, "cvn2", null, null, "", "", activity);
    }
    // Returning false leaves the touch unconsumed, so the view still runs its own handling.
    return false;
  }
}
