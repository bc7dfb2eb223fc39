/*
 * Handles touches on the activity's login-password field. An outside touch drops focus. Each press
 * starts secure input through the activity's shared encryptor, which fills the activity's items
 * list.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class CardKeyboardTouchListener
  implements View.OnTouchListener
{
  final ChangeMobileActivity activity;
  
  CardKeyboardTouchListener(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Each press resets the encryptor before
   * opening the secure keyboard. Returning false leaves the touch unconsumed.
   */
  public boolean onTouch(View v, MotionEvent event)
  {
    // An outside touch makes the field non-focusable, so it stays unfocusable until some other
    // code makes it focusable again.
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      this.activity.loginPwdEdit.setFocusable(false);
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.activity.encryptor.bindPasswordField(null, null);
      // The activity is passed both as the context and as the last callback argument. Items is the
      // same list that ChangeMobileRequestRunnable later joins into the update request.
      this.activity.encryptor.startInput(this.activity, this.activity.loginPwdEdit, true, 16, false, "银联收银台安全键盘", this.activity.items, "", null, null, "", "", this.activity);
    }
    return false;
  }
}
