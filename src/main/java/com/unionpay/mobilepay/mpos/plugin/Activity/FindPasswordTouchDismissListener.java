/*
 * Closes the find-password screen's hint popup, when one exists, on any touch of the attached
 * view. It returns false so the view still handles the touch.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class FindPasswordTouchDismissListener implements View.OnTouchListener {
	final FindPasswordActivity activity;

	FindPasswordTouchDismissListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (activity.hintPopup != null) {
			activity.hintPopup.dismiss();
		}
		return false;
	}
}
