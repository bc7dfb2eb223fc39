package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class LoginPasswordTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginPasswordTouchListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		// A touch outside makes the password field unfocusable.
		if (motionevent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.passwordEdit.setFocusable(false);
		}

		// Every press opens the secure keyboard. Returning false lets
		// the field process the touch too.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			activity.encryptHelper.startInput(activity, this.activity.passwordEdit, true, 16, false, "示例收银台安全键盘", this.activity.keyList, "", null, null, "", "", this.activity);
		}

		return false;
	}
}
