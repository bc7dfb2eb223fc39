/*
 * Restarts keypad input for the confirm-password field of either a ChangePwdActivity or a
 * RegisterActivity. Each constructor sets one host and leaves the other null, and onTouch picks
 * the path by which host is set. Both paths pass "repassword" with two shared key lists, and both
 * return false so the field still gets the event.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class RePasswordTouchListener implements View.OnTouchListener
{
    final ChangePwdActivity activity;
    final RegisterActivity registerActivity;
    RePasswordTouchListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
		this.registerActivity = null;
	}

	RePasswordTouchListener(RegisterActivity registerActivity) {
		this.activity = null;
		this.registerActivity = registerActivity;
	}
	
    public boolean onTouch(View v, MotionEvent event) {
        // The register host takes precedence whenever it is set. The ChangePwd path below relies
        // on activity being non-null, which holds only for the other constructor.
        if (registerActivity != null) {
            return onRegisterTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
          activity.confirmPwdEdit.setFocusable(false);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
          activity.keyListV.clear();
          activity.confirmPwdEdit.setText("");
          activity.cryptor.bindPasswordField(null, null);
          activity.cryptor.startInput(activity, activity.confirmPwdEdit, true, 16, true, "", activity.keyListV, "", activity.pwdList, activity.pwdListX, "repassword", "", activity);
        }
       return false;
        }

	private boolean onRegisterTouch(MotionEvent event) {
		// Unlike the password listener, this one
		// re-arms the keyboard before showing it, and sets activeKeyboardField to 2.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.registerActivity.repasswordInput
					.setFocusable(false);
		}
		// This path neither clears cacheList nor empties repasswordInput before restarting input,
		// and it calls hideHint after the keypad opens.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.registerActivity.activeKeyboardField = 2;
			this.registerActivity.passwordKeyboard.bindPasswordField(null, null);
			this.registerActivity.passwordKeyboard.startInput(this.registerActivity,
					this.registerActivity.repasswordInput, true, 16,
					true, "银联收银台安全键盘", this.registerActivity.cacheList,
					"", this.registerActivity.firstPasswordKeys,
					this.registerActivity.secondPasswordKeys, "repassword",
					"", this.registerActivity);
			this.registerActivity.hideHint();
		}
		return false;
	}
   }
