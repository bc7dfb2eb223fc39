/*
 * On each press of newPwdEdit, clears keyListU and the text, then restarts keypad input that fills
 * keyListU. ChangePwdQueryRunnable joins that list as the new password. The same startInput call
 * also receives pwdList, pwdListX and the "password" tag.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class PasswordTouchListener implements View.OnTouchListener
{
    final ChangePwdActivity activity;
    PasswordTouchListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
    
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        	activity.newPwdEdit.setFocusable(false);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
           activity.keyListU.clear();
           activity.newPwdEdit.setText("");
           activity.cryptor.bindPasswordField(null, null);
           activity.cryptor.startInput(activity, activity.newPwdEdit, true, 16, true, "", activity.keyListU, "", activity.pwdList, activity.pwdListX, "password", "", activity);
          }
        
        // Returning false keeps the event unconsumed, so the field still handles the press.
        return false;
        }
  }
