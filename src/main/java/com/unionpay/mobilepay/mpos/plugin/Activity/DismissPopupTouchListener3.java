package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch dismisses the popup. Returning false lets the touched view still handle the event.
 */
class DismissPopupTouchListener3 implements View.OnTouchListener {
	final RegisterActivity activity;

	DismissPopupTouchListener3(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (this.activity.hintPopup != null)
			this.activity.hintPopup.dismiss();
		return false;
	}
}
