package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class RepasswordTouchListener implements View.OnTouchListener {
	final RegisterActivity activity;

	RepasswordTouchListener(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 4 is ACTION_OUTSIDE and 0 is ACTION_DOWN. Unlike the password listener, this one
		// calls resetKeyboard before showKeyboard, and sets activeKeyboardField to 2.
		if (paramMotionEvent.getAction() == 4) {
			this.activity.repasswordEdit
					.setFocusable(false);
		}
		if (paramMotionEvent.getAction() == 0) {
			this.activity.activeKeyboardField = 2;
			this.activity.secureKeyboard.resetKeyboard(null, null);
			this.activity.secureKeyboard.showKeyboard(this.activity,
					this.activity.repasswordEdit, true, 16,
					true, "银联收银台安全键盘", this.activity.repasswordKeyboardValue,
					"", this.activity.keyboardParam,
					this.activity.keyboardExtra, "repassword",
					"", this.activity);
			this.activity.resetInputState();
		}
		return false;
	}
}
