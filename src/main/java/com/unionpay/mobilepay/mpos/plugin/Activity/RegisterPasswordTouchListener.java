/*
 * Touch listener on RegisterActivity's first password field. Pressing the field opens the secure
 * keypad for it. A touch outside the field makes the field unfocusable.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class RegisterPasswordTouchListener implements View.OnTouchListener {
	final RegisterActivity activity;

	RegisterPasswordTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// activeKeyboardField is 1 here and 2 for
		// the repeat field. Returning false keeps default touch handling.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// ACTION_OUTSIDE only clears focusability, and nothing in this listener restores it.
			this.activity.passwordInput
					.setFocusable(false);

		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Marks the first password field as the keypad's target before startInput is called.
			this.activity.activeKeyboardField = 1;
			// Arguments as passed: a length of 16, the activity's passwordList, both key lists,
			// the "password" tag and the activity itself as the last argument.
			this.activity.passwordKeyboard.startInput(this.activity,
					this.activity.passwordInput, true, 16,
					true, "银联收银台安全键盘", this.activity.passwordList,
					"", this.activity.firstPasswordKeys,
					this.activity.secondPasswordKeys, "password",
					"", this.activity);
			// The hint is hidden only after the keypad has been started.
			this.activity.hideHint();
		}
		return false;
	}
}
