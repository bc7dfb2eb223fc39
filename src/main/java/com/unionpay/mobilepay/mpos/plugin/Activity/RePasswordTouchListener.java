package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class RePasswordTouchListener implements View.OnTouchListener
{
    final ChangePwdActivity activity;
    RePasswordTouchListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
	
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 4)
          activity.confirmPwdEdit.setFocusable(false);
        // Touch-down resets keyListV and the text, then opens the keyboard tagged "repassword",
        // sharing pwdList and pwdListX with the new-password field.
        if (event.getAction() == 0)
        {
          activity.keyListV.clear();
          activity.confirmPwdEdit.setText("");
          activity.cryptor.hideKeyboard(null, null);
          activity.cryptor.showKeyboard(activity, activity.confirmPwdEdit, true, 16, true, "", activity.keyListV, "", activity.pwdList, activity.pwdListX, "repassword", "", activity);
        }
       return false;
        }
   }
