package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Restarts PIN entry from scratch on each press in the PIN field.
 */
class PinTouchListener implements View.OnTouchListener {

	final AddDebitCardActivity activity;

	PinTouchListener(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.pwEdit.setFocusable(false);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Earlier entries and field text are cleared, and any open keyboard is dismissed
			// before a new one is shown.
			activity.resultList.clear();
			activity.pwEdit.setText("");
			activity.encryptHelper.dismissKeyboard(activity, null);
			activity.encryptHelper.showKeyboard(activity, activity.pwEdit, false, 6, false, "",
					activity.resultList, "pin", null, null, "", activity.bindCardEntity.getBindPan(),
					activity);
		}
		// Returns false, so normal touch handling continues.
		return false;
	}
}
