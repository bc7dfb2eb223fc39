/*
 * Touch listener that dismisses RegisterActivity's hintPopup, as ReLoginPopupTouchListener does
 * for ReLoginActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch dismisses the popup. Returning false lets the touched view still handle the event.
 */
class RegisterPopupTouchListener implements View.OnTouchListener {
	final RegisterActivity activity;

	RegisterPopupTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The popup field may be null, and then the touch is simply passed on.
		if (this.activity.hintPopup != null)
			this.activity.hintPopup.dismiss();
		return false;
	}
}
