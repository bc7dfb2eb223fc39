/*
 * Touch listener on the CVN2 field of the add-credit-card screen; it opens the secure keyboard on
 * press and drops focus on outside touches.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class AddCreditCardTouchListener
  implements View.OnTouchListener
{
  final AddCreditCardActivity activity;

  AddCreditCardTouchListener(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // A press opens the secure keyboard for cvn2.
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
      this.activity.cvn2Input.setFocusable(false);
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      this.activity.secureKeyboard.startInput(this.activity, this.activity.cvn2Input, false, 3, false, "", this.activity.cardList, "cvn2", null, null, "", "", this.activity);
    // Returning false leaves the event unconsumed, so the view's normal touch handling still runs.
    return false;
  }
}
