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
			// Earlier entries and field text are cleared, and the PIN field is bound to the
			// keyboard (startInput refuses until a field was bound) before it is shown.
			activity.resultList.clear();
			activity.pwEdit.setText("");
			activity.encryptHelper.bindPasswordField(activity, activity.pwEdit);
			activity.encryptHelper.startInput(activity, activity.pwEdit, false, 6, false, "",
					activity.resultList, "pin", null, null, "", activity.bindCardEntity.getBindPan(),
					activity);
		}
		// Returns false, so normal touch handling continues.
		return false;
	}
}
