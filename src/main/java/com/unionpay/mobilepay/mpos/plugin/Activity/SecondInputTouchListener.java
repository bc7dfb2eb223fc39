/*
 * Opens the secure keyboard for the repeat password field when it is pressed, passing questionIds
 * and the "repassword" tag.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class SecondInputTouchListener implements View.OnTouchListener {
	final FindPasswordActivity activity;

	SecondInputTouchListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// Every touch sets pageState to 2, including touches that do not open the keyboard.
		activity.pageState = 2;
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.rePasswordEdit.setFocusable(false);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			activity.secureKeyboard.startInput(activity, activity.rePasswordEdit, true,
					16, true, "银联收银台安全键盘",
					activity.questionIds, "", activity.answerTexts,
					activity.answerIds, "repassword", "", activity);
		}
		// Returns false so normal touch handling continues.
		return false;
	}
}
