/*
 * Restarts secure keypad input for currentPwdEdit each time the field is pressed. The keys are
 * collected into keyListT, which ChangePwdQueryRunnable later joins as the current password.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class ClearFieldTouchListener implements View.OnTouchListener
{
    final ChangePwdActivity activity;
    ClearFieldTouchListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
	
    public boolean onTouch(View v, MotionEvent event) {
      // ACTION_OUTSIDE makes the field non-focusable. On ACTION_DOWN, keyListT and the
      // text are cleared before the keyboard reopens.
      if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          activity.currentPwdEdit.setFocusable(false);
      }
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
          activity.keyListT.clear();
          activity.currentPwdEdit.setText("");
          activity.cryptor.bindPasswordField(activity, null);
          activity.cryptor.startInput(activity, activity.currentPwdEdit, true, 16, false, "", activity.keyListT, "", null, null, "", "", activity);
      }
      // Returning false leaves the event unconsumed, so the field's own touch handling still runs.
      return false;
    }
}
