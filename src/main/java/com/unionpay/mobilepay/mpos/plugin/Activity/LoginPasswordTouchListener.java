package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class LoginPasswordTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginPasswordTouchListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 4 is ACTION_OUTSIDE. Such a touch makes the password field unfocusable.
		if (motionevent.getAction() == 4) {
			activity.passwordEdit.setFocusable(false);
		}

		// Action 0 is ACTION_DOWN, so every press opens the secure keyboard. Returning false lets
		// the field process the touch too.
		if (motionevent.getAction() == 0) {
			activity.encryptHelper.startInput(activity, this.activity.passwordEdit, true, 16, false, "示例收银台安全键盘", this.activity.keyList, "", null, null, "", "", this.activity);
		}

		return false;
	}
}
