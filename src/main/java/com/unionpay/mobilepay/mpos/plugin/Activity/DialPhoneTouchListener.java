package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

/**
 * Places a call to the number shown on the About page. It acts only when the touch is lifted, not
 * on every touch event.
 */
class DialPhoneTouchListener implements View.OnTouchListener {

	final AboutActivity activity;

	DialPhoneTouchListener(AboutActivity a) {
		activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			// The press is taken, so that its release comes here too.
			return event.getAction() == MotionEvent.ACTION_DOWN;
		}
		Intent intentcall = new Intent();
		intentcall.setAction("android.intent.action.CALL");
		// ACTION_CALL dials directly and needs the CALL_PHONE permission.
		intentcall.setData(Uri.parse("tel:" + activity.unionpayPhoneText.getText().toString()));
		activity.startActivity(intentcall);
		ActivityStack.finishActivity(activity.getLocalClassName());
		// Returns false, so the view still handles the touch.
		return false;
	}
}
