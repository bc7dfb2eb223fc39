/*
 * Any touch on the attached view closes the login screen's hint popup if one is open. It returns
 * false so the view still handles the touch.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class LoginPopupTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginPopupTouchListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {

		if (activity.hintPopup != null)
			activity.hintPopup.dismiss();

		return false;
	}
}
